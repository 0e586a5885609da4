/*
 * Drives the Me tab's help center and about screens through the app harness, checking the texts
 * they show and the page each tap starts. Both tests sign in, open home on the Me tab and tap one
 * view through fromMeTab, then work on the screen that tap opened. The started intents are read
 * back from the harness, and their url extras tell which page was asked for.
 */
package com.calrelor.mpa.flow.root.me

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrelor.mpa.shared.WebViewActivity
import com.calrelor.rewards.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import start.AppHarness

/** The Me tab's help center and about screens with their content and the pages they open. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HelpAndAboutTest {
    companion object {
        /**
         * Starts the harness once before all tests of this class and stops it after them, so the
         * tests share one running app.
         */
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    @Test
    fun `the help center lists its articles and opens one`() {
        val help = fromMeTab("joan@example.test", R.id.secondButton, HelpCenterActivity::class.java)
        val list = help.findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows the RecyclerView has laid out are read, and a row without an article label
        // gives null, so the list below can hold nulls.
        val texts = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.article)?.text?.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf(help.getString(R.string.helpArticleLocationText), help.getString(R.string.helpArticleGetMoreSurveysText))))

        // The row to tap is found by the index of its text among the laid-out children, so it only
        // works while that row is laid out.
        AppHarness.tap(list.getChildAt(texts.indexOf(help.getString(R.string.helpArticleLocationText))))

        val page = AppHarness.nextStarted(help)!!
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!.contains("privacy_statement"))
    }

    @Test
    fun `the about screen shows the version and each button opens its page`() {
        val about = fromMeTab("joan@example.test", R.id.headerLabel, AboutActivity::class.java)
        assertEquals(about.getString(R.string.versionLabelTextAbout, "3.08.00"), about.findViewById<TextView>(R.id.version).text.toString())

        // The buttons are tapped in this order and each tap's started page is read at once, so the
        // list lines up with the expected one below, for example fifthButton with the ccpa page.
        val pages = listOf(R.id.firstButton, R.id.fifthButton, R.id.fourthButton, R.id.secondButton, R.id.thirdButton).map { id ->
            AppHarness.tap(about.findViewById<View>(id))
            AppHarness.nextStarted(about)!!.getStringExtra("url")
        }

        assertEquals(listOf("about", "ccpa", "incentives", "privacy", "terms").map { "https://app-host.test/$it" }, pages)
    }
}
