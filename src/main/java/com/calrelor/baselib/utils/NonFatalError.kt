package com.calrelor.baselib.utils

import com.calrelor.baselib.model.SmException
import app.logging.Logger2
import reporting.Loggable

/**
 * Makeshift Error class to trigger and display faults that will NOT crash the App.
 */
abstract class NonFatalError(message: String, private val keyPrefix: String) : Exception(message), Loggable {
    /**
     * Captured once at construction, so the concrete subclass name is what gets reported.
     */
    private val className = javaClass.simpleName
    private val info: MutableMap<String, Any> = hashMapOf()
    /**
     * Entries here appear only in log() output and are never returned by getInfo().
     */
    private val logs: MutableMap<String, Any> = hashMapOf()

    override fun getClassName(): String {
        return className
    }

    override fun getInfo(): Map<String, Any> {
        return info
    }

    override fun getKeyPrefix(): String  = keyPrefix

    /**
     * Add apierror details and exception from a common [Throwable].
     * Defaults to the [Throwable's][Throwable] [localizedMessage] and [class name][java.lang.Class.getSimpleName] otherwise.
     * [errExceptionMsg] and [errException] fields are both populated this way.
     */
    fun addThrowable(err: Throwable) = this.also {
        // Only the raw throwable's message and class are recorded when no API error can be
        // extracted from it.
        var addBasicThrowableInfo = true

        SmException.getApiError(err)
            ?.also { apiError ->
                addBasicThrowableInfo = false

                info["errType"] = apiError.type
                info["errStatusCode"] = apiError.statusCode
                // Null API fields are stored as empty strings because the info map does not accept
                // null values.
                info["errApiMessage"] = apiError.message ?: ""
                info["errDescription"] = apiError.description ?: ""
                info["errRecoverySuggestion"] = apiError.recoverySuggestion ?: ""
                info["errResponseBody"] = apiError.responseBody ?: ""
                // If the API error carries no exception, errExceptionMsg and errException are left
                // unset.
                apiError.exception?.also {
                    info["errExceptionMsg"] = it.localizedMessage ?: ""
                    info["errException"] = it.javaClass.simpleName
                }
            }
        if (addBasicThrowableInfo) {
            info["errExceptionMsg"] = err.localizedMessage ?: ""
            info["errException"] = err.javaClass.simpleName
        }
    }

    /**
     * Both putters return this for chaining, and a repeated key overwrites the earlier value.
     */
    fun putInfo(key:String, value: Any) = this.also { info[key] = value }

    fun putLog(key:String, value: Any) = this.also { logs[key] = value }

    fun log() = Logger2.error(this, "$className - logs: $logs, info: $info")
}
