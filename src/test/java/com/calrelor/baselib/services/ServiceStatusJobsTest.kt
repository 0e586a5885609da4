/*
 * Robolectric tests that run real calls through a StandInGraph against a StandInBackend started
 * fresh for each test. They check how maintenance and offline failures surface in the error and in
 * the observables. stop shuts the backend and calls StandInGraph.reset, so later tests begin
 * without the graph's process-wide changes. Conscrypt is turned off for this class.
 */
package com.calrelor.baselib.services

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import backend.StandInBackend
import com.calrelor.baselib.model.SmException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Maintenance and offline detection of the legacy gateway against the running stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ServiceStatusJobsTest {

    private lateinit var backend: StandInBackend

    @Before fun start() { backend = StandInBackend.start(0, 0) }

    @After fun stop() {
        backend.stop()
        StandInGraph.reset()
    }

    @Test
    fun `the x-sm-maintenance header turns maintenance on and a successful ping turns it off`() {
        val g = StandInGraph(backend)
        // Both observables are started before the failing call, so their state can be read after
        // it.
        g.maintenance.start()
        g.status.start()
        // Records each maintenance state as it is emitted; the end of the test expects exactly
        // true, then false.
        val states = g.maintenance.get().map { it as Boolean }.test()
        backend.setMaintenance(true)

        // With maintenance on, the user call must end with exactly one error.
        val error = g.users.getUser(true).test().await().errors().single()

        assertEquals(64555758, SmException.getErrorStatusCode(error))
        assertTrue(g.maintenance.isOn)
        assertFalse(g.status.isAvailable)
        backend.setMaintenance(false)
        // Advances the main looper's clock by five minutes without real waiting. By then the ping
        // named in the test title is expected to have switched maintenance off.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES)
        states.awaitCount(2).assertValuesOnly(true, false)
        assertTrue(g.status.isAvailable)
    }

    @Test
    fun `a failed call without a network is an offline error`() {
        val g = StandInGraph(backend)
        val connectivity = g.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device appear offline to anything that reads
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // With the backend stopped as well, the call really fails while the device is offline.
        backend.stop()

        // Waits at most five seconds for the call to end before taking its single error.
        val error = g.users.getUser(true).test().also { it.await(5, TimeUnit.SECONDS) }.errors().single()

        assertEquals(64555758, SmException.getErrorStatusCode(error))
        assertEquals("You're offline", SmException.getApiError(error).responseBody)
        // The offline cause is the exception carried inside the SmException's error.
        assertTrue((error as SmException).error.exception is SmException.Offline)
    }
}
