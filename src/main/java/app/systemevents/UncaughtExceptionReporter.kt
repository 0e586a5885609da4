/*
 * Installs itself as the JVM-wide default uncaught exception handler when constructed, reports an
 * APP_CRASH event to its listener, and then delegates to whichever handler was installed before. A
 * SecurityException during installation is logged, and the reporter then never receives crashes.
 */
package app.systemevents

import com.usabilla.sdk.ubform.Logger
import com.usabilla.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import java.lang.Thread.UncaughtExceptionHandler
import jk.g_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class UncaughtExceptionReporter {

    private var listener: ((SystemEventData) -> Unit)? = null

    // Reports the crash event, then passes the exception on to the previously installed handler.
    private fun handleUncaught(t: Thread, e: Throwable) {
        runBlocking {
            listener?.invoke(
                SystemEventData().apply {
                    b("systemEvent", g_2.APP_CRASH)
                }
            )
            // The crashing thread waits 500 ms after the listener returns, before the previous
            // handler runs.
            delay(500)
        }

        // If no handler was installed before, nothing further happens here.
        defaultHandler?.uncaughtException(t, e)
    }


    fun setListener(block: (SystemEventData) -> Unit) {
        listener = block
    }

    /**
     * Property initializers run in declaration order, so the previous handler is captured before
     * init replaces it.
     */
    private val defaultHandler: UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    private val handler = UncaughtExceptionHandler { t, e ->
        handleUncaught(t, e)
    }

    init {
        try {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        } catch (ex: SecurityException) {
            Logger.logError("Exception handler failed to start.")
        }
    }
}
