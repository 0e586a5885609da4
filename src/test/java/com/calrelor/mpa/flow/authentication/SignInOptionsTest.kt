/*
 * Drives the sign-in options screen by tapping its buttons inside AppHarness.webLogin. That
 * wrapper answers the login page with a given email, with an identity provider, or with a closed
 * browser. After each tap the test reads the next started intent to see where the screen went. It
 * also checks the backend or the client for the credential, the new profile or the error shown.
 * The tap helper checks a button's label before tapping it, and texts collects every TextView's
 * text under a view, depth first, so the test can compare what the screen displays.
 */
package com.calrelor.mpa.flow.authentication

import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrelor.mpa.flow.onboarding.NotificationPermissionActivity
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.root.rewards.RewardsTabTest
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.mpa.flow.verification.intro.VerificationIntroActivity
import com.calrelor.rewards.R
import com.orhanobut.hawk.Hawk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import start.AppHarness
import java.time.Duration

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
        // open returns the activity paired with its started intent; only the activity is needed
        // here.
        val (activity, _) = AppHarness.open(SignInOptionsActivity::class.java)

        AppHarness.webLogin("joan@example.test") { tap(activity.findViewById(R.id.signInButton), "Sign in") }

        // A null intent fails the class name comparison through the safe calls rather than with a
        // NullPointerException.
        assertEquals(TabbedNavigationActivity::class.java.name, AppHarness.nextStarted(activity, 20)?.component?.className)
        // bearerToken holds a scheme and the token separated by a space; only the part after the
        // first space is checked against the backend.
        assertTrue(AppHarness.backend.tokenValid(AppHarness.app.client.bearerToken!!.substringAfter(' ')))
        assertEquals("joan@example.test", AppHarness.app.client.lastEmailLoggedIn())
    }

    @Test
    fun `creating an account makes it on the backend and goes to verification`() {
        val (activity, _) = AppHarness.open(SignInOptionsActivity::class.java)

        AppHarness.webLogin("new.member@example.test") { tap(activity.findViewById(R.id.signUpButton), "Create an account") }

        assertEquals(VerificationIntroActivity::class.java.name, AppHarness.nextStarted(activity, 20)?.component?.className)
        // The new account's first name on the backend is expected to equal the part of its email
        // before the at sign.
        assertEquals("new.member", AppHarness.backend.profileOf("new.member@example.test").get("first_name").asString)
    }

    @Test
    fun `closing the browser shows nothing and stays on the sign-in options`() {
        val (activity, _) = AppHarness.open(SignInOptionsActivity::class.java)
        // The screen's texts are captured before the tap so the later comparison shows no message
        // or dialog was added.
        val shown = texts(activity.window.decorView)

        AppHarness.webLogin(closed = true) { tap(activity.findViewById(R.id.signInButton), "Sign in") }

        // A closed browser must start no screen at all.
        assertNull(AppHarness.nextStarted(activity, 3))
        assertEquals(shown, texts(activity.window.decorView))
    }

    @Test
    fun `creating an account with an email that has one shows the error message`() {
        val (activity, _) = AppHarness.open(SignInOptionsActivity::class.java)

        AppHarness.webLogin("joan@example.test") { tap(activity.findViewById(R.id.signUpButton), "Create an account") }

        // Signing up with an email that already has an account must start no screen; the error
        // shows in place instead.
        assertNull(AppHarness.nextStarted(activity))
        val shown = texts(activity.window.decorView)
        // The whole list is the assertion message, so a failure reports what the screen did
        // display.
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.defaultErrorPresenter)))
    }

    @Test
    fun `with notifications off, signing in first asks for them, and not now goes home`() {
        // The Robolectric shadow makes NotificationManager report notifications as off, which
        // routes the sign-in through the permission screen first.
        shadowOf(AppHarness.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val (activity, _) = AppHarness.open(SignInOptionsActivity::class.java)

        AppHarness.webLogin("joan@example.test") { tap(activity.findViewById(R.id.signInButton), "Sign in") }
        // The permission screen is opened with the intent the options screen started, so it
        // receives whatever extras the sign-in passed on.
        val ask = AppHarness.open(NotificationPermissionActivity::class.java, AppHarness.nextStarted(activity, 20)).first
        assertTrue(texts(ask.window.decorView).containsAll(listOf("Never miss a survey", "Turn on notifications", "Not now")))

        tap(ask.findViewById(R.id.notNowButton), "Not now")
        // Not now must still complete the route to home.
        assertEquals(TabbedNavigationActivity::class.java.name, AppHarness.nextStarted(ask)?.component?.className)
    }

    @Test
    fun `after a sign-out another account signs in with the email typed on the login page, and its own name shows`() {
        val (first, _) = AppHarness.open(SignInOptionsActivity::class.java)
        AppHarness.webLogin("joan@example.test") { tap(first.findViewById(R.id.signInButton), "Sign in") }
        // Waits for the first sign-in to reach its next screen, so the sign-out follows a
        // completed sign-in.
        AppHarness.nextStarted(first, 20)
        AppHarness.get(AppHarness.app.client.signOut())
        // the sign-out a day back: the app lets another account in on this device only a day after one
        Hawk.put(UserSessionService.LOG_OUT_DATE, Hawk.get<Long>(UserSessionService.LOG_OUT_DATE) - Duration.ofDays(1).toMillis())

        val (again, _) = AppHarness.open(SignInOptionsActivity::class.java)
        AppHarness.webLogin("hedy@example.test") { tap(again.findViewById(R.id.signInButton), "Sign in") }
        val home = AppHarness.open(TabbedNavigationActivity::class.java, AppHarness.nextStarted(again, 20)).first
        // The profile tab is found by id and its label is checked before it is tapped to show the
        // username.
        val profileTab = home.findViewById<View>(R.id.navigation_item_profile)
        assertTrue(texts(profileTab).contains("Profile"))
        AppHarness.tap(profileTab)

        // The name arrives asynchronously, so eventually repeats the check until it holds. The
        // safe call allows the username view to be absent at first.
        assertTrue(RewardsTabTest.eventually { home.findViewById<TextView>(R.id.username)?.text?.toString() == "Welcome, Hedy!" })
    }

    /** Taps the button [view], which shows [text]. */
    private fun tap(view: PrimaryButton, text: String) {
        // Comparing primaryText first makes the test fail with the actual label when the id names
        // a different button.
        assertEquals(text, view.primaryText)
        AppHarness.tap(view)
    }

    /**
     * A TextView yields its own text, a ViewGroup yields its children's texts in child order, and
     * any other view yields nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
}
