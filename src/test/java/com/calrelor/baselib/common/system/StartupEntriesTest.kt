/*
 * A Robolectric test that registers, with an EventListener, a DebugMenu holding a counting
 * subclass of the RxJava bootstrap entry. It then sends an SmException to RxJavaPlugins.onError
 * and checks that nothing reaches the thread's uncaught-exception handler. resetRx runs after each
 * test, so any global RxJava hooks set during the test are cleared.
 */
package com.calrelor.baselib.common.system

import android.app.Application
import app.logging.CacheKey
import app.logging.ClientConfig
import app.logging.DebugMenu
import app.logging.EventListener
import com.calrelor.baselib.model.SmException
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupEntriesTest {

    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun startedRxEntryKeepsUndeliverableApiErrorsOffTheCrashPath() {
        var starts = 0
        val rxEntry = object : BaseLibBootstrap._RxJavaBootstrapEntry() {
            override fun start(clientConfig: ClientConfig, cacheKey: CacheKey) {
                // Counts each start, then delegates, so the real bootstrap still runs.
                starts++
                super.start(clientConfig, cacheKey)
            }
        }
        val menu = object : DebugMenu { override val entries = listOf<DebugMenu.DebugMenuEntry>(rxEntry) }
        val controller = EventListener(ClientConfig(false, "com.calrelor.rewards", "3.08.00", 30800, "Rewards"),
            CacheKey("app-host.test", "mobile.app-host.test", "client"))

        controller.register(menu)
        // The menu is registered twice, but the entry must start only once.
        controller.register(menu)
        assertEquals(1, starts)

        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        // The handler is swapped on the current thread only, and the finally block restores it
        // even if onError throws.
        val previous = thread.uncaughtExceptionHandler
        // Without an RxJava error handler installed, onError passes the error to this handler. An
        // empty list therefore shows that the started entry took it.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // An API error that reached no subscriber, e.g. from a call disposed mid-flight.
            RxJavaPlugins.onError(SmException("Service unavailable", "Try again later", true))
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
