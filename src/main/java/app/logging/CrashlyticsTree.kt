package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    private val recorder = NonFatalRecorder()
    private val crashlytics by lazy { FirebaseCrashlytics.getInstance() }

    /**
     * Each line becomes a Crashlytics breadcrumb such as "W/Net: timeout", with a null tag written
     * as "TAG". Any throwable is passed on, but only NonFatalError is recorded.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        crashlytics.log(priorityLabel(priority) + "/" + (tag ?: "TAG") + ": " + message)
        recorder.recordNonFatal(t)
    }

    /**
     * Any unknown priority falls through to "V".
     */
    private fun priorityLabel(priority: Int): String =
        when (priority) {
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> "V" // Log.VERBOSE
        }
}
