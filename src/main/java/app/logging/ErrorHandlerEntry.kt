package app.logging

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

/**
 * Installs RxJava's global error handler, which gets the errors no subscriber could take. Each goes
 * to [handle] as it was raised (RxJava's UndeliverableException wrapper taken off); one it does not
 * handle goes on to the thread's uncaught-exception handler.
 */
open class ErrorHandlerEntry : DebugMenu.DebugMenuEntry {

    override val id: String get() = ErrorHandlerEntry::class.java.simpleName

    override val version: Int get() = 1

    override fun start(clientConfig: ClientConfig, cacheKey: CacheKey) {
        RxJavaPlugins.setErrorHandler { t ->
            val error = if (t is UndeliverableException) t.cause ?: t else t
            if (!handle(error)) {
                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler?.uncaughtException(thread, t)
            }
        }
    }

    /**
     * Returns true when the error was dealt with. By default it is logged as an error and counts as
     * handled.
     */
    protected open fun handle(t: Throwable): Boolean {
        Logger2.error(t, "RxJava undeliverable error")
        return true
    }
}
