package com.calrelor.baselib.services

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import app.auth.AuthInput
import backend.StandInBackend
import com.auth0.android.provider.WebAuthProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Sign-in through the sign-in service's web login and the backend's credential swap, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SignInJobTest {

    private lateinit var backend: StandInBackend

    @Before fun start() { backend = StandInBackend.start(0, 0) }

    @After fun stop() {
        backend.stop()
        StandInGraph.reset()
    }

    @Test
    fun `the web login for an email ends with the backend's credential stored for that account`() {
        val g = StandInGraph(backend)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        shadowOf(g.app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(g.app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })

        val result = g.agent.signIn(AuthInput(activity).withApp("rewards").withEmail("ada@example.test")).test()
        shadowOf(Looper.getMainLooper()).idle()
        // the browser would open the authorize page and follow its redirect back into the app
        val authorize = shadowOf(g.app).nextStartedActivity.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(authorize.toString()).build()).execute().use { it.header("Location")!! }
        WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        val deadline = System.currentTimeMillis() + 20_000
        while (result.values().isEmpty() && result.errors().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        result.assertNoErrors()
        assertEquals("ada@example.test", result.values().single().profile.email)
        assertEquals("ada@example.test", g.store.lastEmailLoggedIn)
        assertTrue(backend.tokenValid(g.store.credentialToken))
        assertTrue(g.session.isSignedIn)
    }
}
