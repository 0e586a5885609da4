package app.logging

import com.google.firebase.FirebaseApp
import timber.log.Timber

/**
 * Turns on the app's logging: the Logger2 facade writes through Timber, which logs nothing until a
 * tree is planted. Lines go to the Android log, and to Crashlytics ([CrashlyticsTree]) when the
 * app's Firebase project is set up. Planted once, however often the entry starts.
 */
class LoggingEntry : DebugMenu.DebugMenuEntry {

    override val id: String get() = LoggingEntry::class.java.simpleName

    override val version: Int get() = 1

    override fun start(clientConfig: ClientConfig, cacheKey: CacheKey) {
        if (Timber.forest().none { it is Timber.DebugTree }) {
            Timber.plant(Timber.DebugTree())
        }
        val firebaseReady = runCatching { FirebaseApp.getInstance() }.isSuccess
        if (firebaseReady && Timber.forest().none { it is CrashlyticsTree }) {
            Timber.plant(CrashlyticsTree())
        }
    }
}
