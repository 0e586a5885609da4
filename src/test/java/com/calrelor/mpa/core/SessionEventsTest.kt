/*
 * Robolectric tests that drive the whole app through AppHarness, started once for the class, and
 * watch how session, environment, maintenance and upgrade events show up in the client's state and
 * on screen. Backend work finishes on other threads, but Robolectric's main looper advances only
 * when told. waitUntil therefore alternates short looper steps with real sleeps and polls a
 * condition. texts collects every TextView's text under a view to check what a screen shows. Tests
 * that change backend configuration undo it in finally, and the environment test clears the
 * application's handler before it ends.
 */
package com.calrelor.mpa.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrelor.baselib.common.system.EnvironmentConfig
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.flow.authentication.MaintenanceModeActivity
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.rewards.R
import com.calrelor.mpa.flow.onboarding.WelcomeActivity
import androidx.appcompat.app.AlertDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import start.AppHarness
import java.time.Duration

/** Session events from the backend (and the debug environment switch) reaching the app's screens and state. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SessionEventsTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    /** Runs the main looper in short steps (never as far as a 2 s delay at once) until [done], for about five seconds. */
    private fun waitUntil(steps: Int = 50, done: () -> Boolean): Boolean {
        // With the defaults, 50 steps of 50 ms looper time and 100 ms sleep give 2.5 s of looper
        // time and at least 5 s of real time.
        repeat(steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Checked after each looper step, so the wait ends as soon as the condition holds.
            // false means it never held.
            if (done()) return true
            Thread.sleep(100)
        }
        return false
    }

    /**
     * Depth-first: a TextView, including subclasses such as Button, contributes its own text, a
     * ViewGroup contributes its children's texts in order, and any other view contributes nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun `a revoked device is signed out on the backend and its credential cleared`() {
        val credential = AppHarness.signIn("grace@example.test")
        AppHarness.backend.revokeDevice(credential.deviceId)
        // Errors are ignored; the call only has to reach the backend and meet the revocation.
        AppHarness.app.client.getUserProfile(true).subscribe({}, {})
        // The backend must stop accepting the token, and then the client must hold no bearer
        // token.
        assertTrue(waitUntil { !AppHarness.backend.tokenValid(credential.token) })
        assertNull(AppHarness.app.client.bearerToken)
    }

    @Test
    fun `an expired session is renewed from the Surveys tab and the user stays signed in`() {
        AppHarness.signIn("ada@example.test")
        // The profiler answers are submitted and awaited before the tab opens.
        AppHarness.await(AppHarness.app.client.submitProfilerAnswers(listOf("gender", "zip_home", "birth_month_birth_year", "household_income").map { ProfilerAnswer(it, "1", false) }))
        val tab = AppHarness.open(TabbedNavigationActivity::class.java).first
        // Returns the card's title, or "" while the title view is not visible.
        val card = { tab.findViewById<TextView>(R.id.surveyTitle).run { if (visibility == View.VISIBLE) text.toString() else "" } }
        // 200 steps allow the first load at least 20 s of real time.
        assertTrue(waitUntil(200) { card() == "Your morning routine" })
        // Kept so the wait below can tell when the token has been replaced.
        val expired = AppHarness.app.client.bearerToken
        AppHarness.backend.expireSessions()
        AppHarness.backTo(tab) // the user leaves and comes back: the tab's calls meet the expiry
        assertTrue(waitUntil { AppHarness.app.client.bearerToken != expired })
        AppHarness.backTo(tab) // and again: the next load
        assertTrue(waitUntil(200) { card() == "Your morning routine" })
        assertTrue(AppHarness.app.client.isLoggedIn.value!!)
        // The bearer string ends with the token after its last space, and the backend must accept
        // that token.
        assertTrue(AppHarness.backend.tokenValid(AppHarness.app.client.bearerToken!!.substringAfterLast(' ')))
    }

    @Test
    fun `an environment change logs out`() {
        // A bare, fully set-up Activity hosts the sign-in call.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // webLogin wraps the sign-in call. Its errors are ignored, and the login is detected by
        // polling isLoggedIn.
        AppHarness.webLogin { AppHarness.app.client.signIn(activity, "ada@example.test").subscribe({}, {}) }
        assertTrue(waitUntil { AppHarness.app.client.isLoggedIn.value == true })
        EnvironmentConfig.instance.setEnvironment(EnvironmentConfig.KEY_PRODUCTION)
        // the main looper is not run here: the process exit it holds is due 2 s later
        var tries = 0
        // Polls with real sleeps only, at most 50 × 100 ms.
        while (AppHarness.app.client.isLoggedIn.value == true && tries++ < 50) Thread.sleep(100)
        assertFalse(AppHarness.app.client.isLoggedIn.value!!)
        // the exit must not reach the tests that run after this one in the same JVM
        (MobilePanelBaseApplication::class.java.getDeclaredField("handler").apply { isAccessible = true }
            .get(AppHarness.app) as Handler).removeCallbacksAndMessages(null)
    }

    @Test
    fun `maintenance opens the maintenance screen, which closes when the backend is back`() {
        AppHarness.backend.setMaintenance(true)
        try {
            // Drains the intents the shadow application has already recorded, so the next one read
            // is the one WelcomeActivity starts.
            while (shadowOf(AppHarness.app).nextStartedActivity != null) continue
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
            // With maintenance on, the welcome screen must start MaintenanceModeActivity.
            val next = AppHarness.nextStarted(welcome.get())
            assertEquals(MaintenanceModeActivity::class.java.name, next?.component?.className)
            welcome.pause().stop() // covered by the maintenance screen
            // Built from the started intent, so the screen receives that intent's extras.
            val screen = Robolectric.buildActivity(MaintenanceModeActivity::class.java, next).setup()
            // About one second during which the screen must stay open while maintenance lasts.
            assertFalse(waitUntil(10) { screen.get().isFinishing })
            assertTrue(texts(screen.get().window.decorView).containsAll(listOf("We will be right back", "Try again")))
            AppHarness.backend.setMaintenance(false)
            screen.pause().stop().start().resume() // the app leaves and comes back to the foreground
            // After returning to the foreground with the backend back, the screen must finish.
            assertTrue(waitUntil { screen.get().isFinishing })
        } finally {
            // Turns maintenance off even if an assertion failed, since the backend is shared by
            // the class.
            AppHarness.backend.setMaintenance(false)
        }
    }

    @Test
    fun `a newer version in the configuration forces the update prompt`() {
        // The configured upgrade version is expected to be newer than the app's, so opening the
        // welcome screen shows the prompt.
        AppHarness.backend.setConfiguration("upgrade_ver_and", "30801")
        AppHarness.backend.setConfiguration("upgrade_msg_and", "Please update the app.")
        try {
            AppHarness.open(WelcomeActivity::class.java)
            // The latest dialog is cast to AlertDialog, so a dialog of any other kind fails the
            // cast.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
        } finally {
            // Only the version key is cleared here; the message key stays set.
            AppHarness.backend.setConfiguration("upgrade_ver_and", null)
        }
    }
}
