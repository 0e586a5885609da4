// Stand-in for the Usabilla SDK's logger (com.usabilla.sdk.ubform.Logger): writes to the Android log.
package com.usabilla.sdk.ubform

import android.util.Log

object Logger {
    private const val TAG = "Usabilla"

    @JvmStatic
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
