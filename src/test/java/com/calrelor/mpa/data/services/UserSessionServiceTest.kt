/*
 * Exercises the app's client directly rather than through screens, except where sign-in needs an
 * activity or the home triggers a call. It covers the lock-out after a sign-out, push-token
 * registration, profile updates and balance caching. Each client call returns an Rx stream that
 * AppHarness.get or await runs to a result. Assertions then compare the client's answer with what
 * the backend holds. The harness starts once for the class, and each test signs in on its own
 * before using the client.
 */
package com.calrelor.mpa.data.services

import android.app.Activity
import com.calrelor.baselib.common.authentication.AuthenticationResult
import com.calrelor.baselib.model.SmException
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import start.AppHarness
import java.util.concurrent.TimeUnit

/** The session and account calls of the app's UserSessionService, on the clients the Application builds. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class UserSessionServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppHarness.start()
        @AfterClass @JvmStatic fun stop() = AppHarness.stop()
    }

    /**
     * A getter rather than a stored field, so each use reads the client of the application as it
     * is at that moment instead of one captured when the test instance was built.
     */
    private val client get() = AppHarness.app.client

    @Test
    fun `a different email is refused for a day after a sign-out`() {
        // signIn needs a live activity to launch the web login from; a plain Activity set up by
        // Robolectric is enough.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        lateinit var first: TestObserver<AuthenticationResult>
        // The subscription is made inside webLogin so the harness can answer the login page the
        // sign-in opens; the observer is kept so the test can wait on it afterwards.
        AppHarness.webLogin { first = client.signIn(activity, "ada@example.test").test() }
        AppHarness.await(first).assertNoErrors()
        // This sign-out is what the second sign-in is measured against.
        AppHarness.get(client.signOut())

        lateinit var second: TestObserver<AuthenticationResult>
        AppHarness.webLogin { second = client.signIn(activity, "grace@example.test").test() }
        // single() fails unless exactly one error arrived, so either a success or more than one
        // error fails the test.
        val error = AppHarness.await(second).errors().single()

        // Both checks identify the error as the device-lock policy rather than a generic failure:
        // filterOutMinTimeAuthError must return true, and the API status code must match.
        assertTrue(client.filterOutMinTimeAuthError(error))
        assertEquals(UserSessionService.STATUS_CODE_DEVICE_LOCKED_POLICY, SmException.getApiError(error)?.statusCode)
    }

    @Test
    fun `the home's load registers the push token of this app instance for the signed-in account`() {
        AppHarness.signIn("ada@example.test")
        AppHarness.open(TabbedNavigationActivity::class.java)
        // the token Firebase Messaging holds for this app instance (the one the home asked for)
        val token = AppHarness.get(Observable.create { e -> FirebaseMessaging.getInstance().token.addOnCompleteListener { e.onNext(it.result) } })
        // The home registers the token asynchronously, so the backend is polled every 100 ms. A
        // missing gcm entry maps to an empty string, and the filter below takes the first
        // non-empty value.
        val stored = Observable.interval(100, TimeUnit.MILLISECONDS).map { AppHarness.backend.pushTokens("ada@example.test")["gcm"] ?: "" }

        assertEquals(token, AppHarness.get(stored.filter { it.isNotEmpty() }.take(1)))
    }

    @Test
    fun `a profile update is stored and read back`() {
        AppHarness.signIn("grace@example.test")
        val profile = client.getUserProfile(true).let(AppHarness::get)
        assertEquals("grace@example.test", profile.email)
        // Only the first name is changed on the fetched profile, so the update sends every other
        // field as it was read.
        profile.firstname = "Amazing Grace"

        assertEquals("Amazing Grace", client.updateUserProfile(profile).let(AppHarness::get).firstname)
        // Reading the backend's own record under its first_name key shows the change reached the
        // server and was not only echoed back by the client.
        assertEquals("Amazing Grace", AppHarness.backend.profileOf("grace@example.test").get("first_name").asString)
    }

    @Test
    fun `a cached balance read gives the earlier balance until a read that ignores the cache`() {
        AppHarness.signIn("ada@example.test")
        assertEquals(750, client.getBalance(true).let(AppHarness::get).currentBalance)
        // Cashing out empties the balance on the backend while leaving any copy the client cached
        // untouched.
        assertTrue(client.submitCashOutForPayment().let(AppHarness::get))

        // Per the test name, false reads the cached 750 and true goes to the backend, which now
        // reports 0.
        assertEquals(750, client.getBalance(false).let(AppHarness::get).currentBalance)
        assertEquals(0, client.getBalance(true).let(AppHarness::get).currentBalance)
    }
}
