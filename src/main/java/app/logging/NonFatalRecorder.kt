/*
 * Records only NonFatalError throwables to Crashlytics, first replacing the custom keys left by
 * the previous record with the current error's class tag and prefixed info entries. The key set
 * and the Crashlytics calls run under one lock, so concurrent calls cannot interleave their keys.
 */
package app.logging

import android.util.Log
import com.calrelor.baselib.utils.NonFatalError
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class NonFatalRecorder {
    private val loggedKeys = HashSet<String>()
    val crashlytics by lazy { FirebaseCrashlytics.getInstance() }

    fun recordNonFatal(e: Throwable?): Boolean {
        synchronized(this) {
            // Any other throwable, or null, returns false and leaves the stored keys untouched.
            val nonFatal = e as? NonFatalError ?: return false
            loggedKeys.forEach { key ->
                crashlytics.setCustomKey(key, "")
            }
            loggedKeys.clear()
            crashlytics.setCustomKey("non-fatal-tag", nonFatal.getClassName())
            loggedKeys += "non-fatal-tag"
            for ((key, value) in nonFatal.getInfo()) {
                val crashKey = nonFatal.getKeyPrefix() + key
                crashlytics.setCustomKey(crashKey, "$value")
                loggedKeys += crashKey
            }
            crashlytics.recordException(nonFatal)
            Log.d("NonFatalException", "record non-fatal exception - tag: " + nonFatal.getClassName())
            return true
        }
    }
}
