/*
 * Exposes debug, warn and error logging, each with and without a throwable, and forwards every
 * call to one private log method with the matching android.util.Log priority constant; since that
 * method's body is empty, none of the calls produce output.
 */
package app.core

import android.util.Log
import app.config.LoggerConfig

class Logger2(config: LoggerConfig) {

    fun debug(message: String, vararg args: Any?) {
        log(Log.DEBUG, message, null, *args)
    }

    fun debug(throwable: Throwable, message: String, vararg args: Any?) {
        log(Log.DEBUG, message, throwable, *args)
    }

    fun error(message: String, vararg args: Any?) {
        log(Log.ERROR, message, null, *args)
    }

    fun error(throwable: Throwable, message: String, vararg args: Any?) {
        log(Log.ERROR, message, throwable, *args)
    }

    fun warn(message: String, vararg args: Any?) {
        log(Log.WARN, message, null, *args)
    }

    fun warn(throwable: Throwable, message: String, vararg args: Any?) {
        log(Log.WARN, message, throwable, *args)
    }

    // Log output is discarded
    private fun log(
        severity: Int,
        message: String,
        throwable: Throwable?,
        vararg args: Any?
    ) {
    }
}
