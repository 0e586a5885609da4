package com.calrelor.mpa.flow.authentication

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.verification.intro.VerificationIntroActivity
import com.calrelor.rewards.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import start.AppHarness

/** Sign-in and sign-up from the sign-in options screen, through the sign-in service's web login and the backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SignInOptionsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    @Test
    fun `signing in stores the backend's credential and goes home`() {
        val (activity, _) = AppHarness.open(SignInOptionsActivity::class.java)

        AppHarness.webLogin("joan@example.test") { activity.findViewById<View>(R.id.signInButton).performClick() }

        assertEquals(TabbedNavigationActivity::class.java.name, AppHarness.nextStarted(activity, 20)?.component?.className)
        assertTrue(AppHarness.backend.tokenValid(AppHarness.app.client.bearerToken!!.substringAfter(' ')))
        assertEquals("joan@example.test", AppHarness.app.client.lastEmailLoggedIn())
    }

    @Test
    fun `creating an account makes it on the backend and goes to verification`() {
        val (activity, _) = AppHarness.open(SignInOptionsActivity::class.java)

        AppHarness.webLogin("new.member@example.test") { activity.findViewById<View>(R.id.signUpButton).performClick() }

        assertEquals(VerificationIntroActivity::class.java.name, AppHarness.nextStarted(activity, 20)?.component?.className)
        assertEquals("new.member", AppHarness.backend.profileOf("new.member@example.test").get("first_name").asString)
    }

    @Test
    fun `closing the browser shows nothing and stays on the sign-in options`() {
        val (activity, _) = AppHarness.open(SignInOptionsActivity::class.java)
        val shown = texts(activity.window.decorView)

        AppHarness.webLogin(closed = true) { activity.findViewById<View>(R.id.signInButton).performClick() }

        assertNull(AppHarness.nextStarted(activity, 3))
        assertEquals(shown, texts(activity.window.decorView))
    }

    @Test
    fun `creating an account with an email that has one shows the error message`() {
        val (activity, _) = AppHarness.open(SignInOptionsActivity::class.java)

        AppHarness.webLogin("joan@example.test") { activity.findViewById<View>(R.id.signUpButton).performClick() }

        assertNull(AppHarness.nextStarted(activity))
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.defaultErrorPresenter)))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
