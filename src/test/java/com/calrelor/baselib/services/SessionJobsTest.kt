/*
 * Robolectric tests of session expiry, device revocation and sign-out, run through StandInGraph
 * against one StandInBackend shared by the whole class. start launches the backend, and stop shuts
 * it and calls StandInGraph.reset. signedIn builds a fresh graph and blocks until sign-in with the
 * backend's id token for the given e-mail completes. events subscribes to the session observable
 * and maps each event to its type, so a test asserts the exact sequence that follows its
 * subscription.
 */
package com.calrelor.baselib.services

import android.app.Application
import backend.StandInBackend
import com.calrelor.baselib.common.system.SessionObservable
import com.calrelor.baselib.model.SmException
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Session jobs of the legacy gateway against the running stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SessionJobsTest {

    companion object {
        private lateinit var backend: StandInBackend

        @BeforeClass @JvmStatic fun start() { backend = StandInBackend.start(0, 0) }

        @AfterClass @JvmStatic fun stop() {
            backend.stop()
            StandInGraph.reset()
        }
    }

    private fun signedIn(email: String): StandInGraph = StandInGraph(backend).also {
        // blockingFirst waits for the first emission, so the graph is already signed in when it is
        // returned.
        it.signIn.signIn(backend.idTokenFor(email)).blockingFirst()
    }

    private fun StandInGraph.events() = session.get().map { (it as SessionObservable.Event).type }.test()

    @Test
    fun `a 419 expires the session and the refresh signs a nonce and gets a new token`() {
        val g = signedIn("ada@example.test")
        val before = g.store.credentialToken
        // Subscribed after sign-in, so the sign-in itself is not among the asserted events.
        val events = g.events()
        // From here the backend rejects current sessions, so the next user call must fail and
        // report SESSION_EXPIRED.
        backend.expireSessions()

        g.users.getUser(true).test().await().assertError(SmException::class.java)
        // The refresh must emit a credential with a new token, and the store must then hold that
        // token.
        val fresh = g.signIn.refreshSession().blockingFirst()

        events.assertValuesOnly(SessionObservable.Type.SESSION_EXPIRED, SessionObservable.Type.SESSION_REFRESHED)
        assertNotEquals(before, fresh.token)
        assertEquals(fresh.token, g.store.credentialToken)
        assertTrue(backend.tokenValid(fresh.token))
        // Once it is replaced, the old token must no longer be accepted.
        assertFalse(backend.tokenValid(before))
        // The refreshed session serves the same account again.
        assertEquals("ada@example.test", g.users.getUser(true).blockingFirst().email)
    }

    @Test
    fun `a revoked device is signed out when its refresh answers 401 with 223452`() {
        val g = signedIn("grace@example.test")
        val events = g.events()
        backend.expireSessions()
        g.users.getUser(true).test().await().assertError(SmException::class.java)
        // Revoking this device's id makes the following refresh fail instead of renewing the
        // session.
        backend.revokeDevice(g.store.credentialDeviceId)

        g.signIn.refreshSession().test().await().assertError(SmException::class.java)

        // DEVICE_REVOKED must follow SESSION_EXPIRED, with the credential cleared and the session
        // signed out.
        events.assertValuesOnly(SessionObservable.Type.SESSION_EXPIRED, SessionObservable.Type.DEVICE_REVOKED)
        assertNull(g.store.credentialToken)
        assertFalse(g.session.isSignedIn)
    }

    @Test
    fun `sign-out clears the credential, revokes the token with DELETE token and reports SIGNED_OUT`() {
        val g = signedIn("ada@example.test")
        val token = g.store.credentialToken
        val events = g.events()

        // signOut is expected to emit true. Afterwards only SIGNED_OUT must have been reported,
        // and the backend must reject the old token.
        assertTrue(g.agent.signOut().blockingFirst())

        events.assertValuesOnly(SessionObservable.Type.SIGNED_OUT)
        assertNull(g.store.credentialToken)
        assertFalse(backend.tokenValid(token))
    }
}
