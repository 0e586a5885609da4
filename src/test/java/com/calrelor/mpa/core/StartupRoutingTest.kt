/*
 * Checks where the splash screen sends each kind of user. Every test calls route, which may sign
 * in through AppHarness, opens SplashActivity, and takes the intent it starts. It then loads the
 * class that intent names and opens that screen with the same intent. The harness starts once
 * before the class's tests and stops after the last one. A test that needs more than a sign-in
 * sets that state before routing, such as the welcome-seen flag or a revoked device. The expected
 * screen is checked by its Java class.
 */
package com.calrelor.mpa.core

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.calrelor.mpa.flow.authentication.SignInOptionsActivity
import com.calrelor.mpa.flow.onboarding.WelcomeActivity
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.verification.intro.VerificationIntroActivity
import com.calrelor.mpa.flow.verification.successFailure.VerificationSuccessFailureActivity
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

/** The splash screen's routing, through the Application from the manifest and the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class StartupRoutingTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    /** Starts the splash (signed in as [email] if given), then opens the screen it routes to and returns that. */
    private fun route(email: String? = null): Activity {
        // A null email skips signing in, which is how the first-run and signed-out tests reach the
        // splash with no account.
        email?.let { AppHarness.signIn(it) }
        // The second element of the pair from open is the intent the splash started; the !! fails
        // the test at once if the splash started nothing.
        val next = AppHarness.open(SplashActivity::class.java).second!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        val screen = AppHarness.open(type, next).first
        // A screen whose content view has no children would pass the class check while showing
        // nothing, so this requires that the routed screen inflated a layout.
        assertTrue((screen.findViewById<ViewGroup>(android.R.id.content)).childCount > 0)
        return screen
    }

    @Test
    fun `a first run goes to the welcome screen`() {
        assertEquals(WelcomeActivity::class.java, route().javaClass)
    }

    @Test
    fun `the welcome screen shows a step's title above its description`() {
        val welcome = route()
        // The welcome layout's first child must be the title text and its second the description,
        // so reordering them in the layout fails this test.
        val texts = welcome.findViewById<ViewGroup>(R.id.relativeLayout)
        assertEquals(welcome.getString(R.string.firstGreetingLabelWelcome), (texts.getChildAt(0) as TextView).text.toString())
        assertEquals(welcome.getString(R.string.firstGreetingSubLabelWelcome), (texts.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun `signed out after the welcome goes to the sign-in options`() {
        // Without this flag the splash picks the welcome screen, as the first test shows, so it is
        // set before routing.
        AppHarness.app.preferenceAccessor.markWelcomeSeen()
        assertEquals(SignInOptionsActivity::class.java, route().javaClass)
    }

    @Test
    fun `a verified user and an unverified one without consent go home`() {
        // Both accounts must reach home even though, per the test name, one is verified and the
        // other is unverified without consent.
        assertEquals(TabbedNavigationActivity::class.java, route("katherine@example.test").javaClass)
        assertEquals(TabbedNavigationActivity::class.java, route("ada@example.test").javaClass)
    }

    @Test
    fun `consent with a last name is a failed verification, with a blank one verification starts`() {
        // Per the test name, these accounts differ in whether their consent carries a last name,
        // which decides between the failure screen and the verification intro.
        assertEquals(VerificationSuccessFailureActivity::class.java, route("dorothy@example.test").javaClass)
        assertEquals(VerificationIntroActivity::class.java, route("mary@example.test").javaClass)
    }

    @Test
    fun `a signed-in user whose profile the backend refuses goes to the sign-in options`() {
        // signIn returns a result carrying the device id, and revoking that device on the backend
        // makes the profile request fail. route is then called without an email, so no fresh
        // sign-in replaces the stored session.
        AppHarness.backend.revokeDevice(AppHarness.signIn("grace@example.test").deviceId)
        assertEquals(SignInOptionsActivity::class.java, route().javaClass)
    }
}
