/*
 * Tracks whether system notifications are enabled for the app and publishes changes through a
 * BehaviorSubject. On construction it registers activity lifecycle callbacks. Each time any
 * activity resumes, it re-reads the system setting, so a change made in system settings is picked
 * up when the user returns to the app.
 */
package app.survey3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.calrelor.mpa.core.MobilePanelBaseApplication
import io.reactivex.subjects.BehaviorSubject

class AppLifecycleObserver(private val app: MobilePanelBaseApplication) {

    private val notificationManagerCompat = NotificationManagerCompat.from(app)
    private var currentActivity: Activity? = null
    /**
     * Seeded with the setting at construction, so new subscribers receive the current state at
     * once rather than waiting for a resume.
     */
    val notificationsEnabledSubject = BehaviorSubject.createDefault(notificationManagerCompat.areNotificationsEnabled())

    init {
        notificationManagerCompat.areNotificationsEnabled()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(p0: Activity, p1: Bundle?) {}

            override fun onActivityStarted(p0: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity

                syncNotificationState()
            }

            override fun onActivityPaused(p0: Activity) {}

            override fun onActivityStopped(p0: Activity) {}

            override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}

            override fun onActivityDestroyed(p0: Activity) {}
        })
    }

    // Checks and broadcasts the system notification state.
    private fun syncNotificationState() {
        val enabled = NotificationManagerCompat.from(app).areNotificationsEnabled()

        // We guard against duplicate `onNext` because we don't want to
        // trigger unnecessary state change for observers. Regardless, every BehaviorSubject is
        // initialized with the default state.
        if (notificationsEnabledSubject.hasValue()) {
            // Example: if the cached value is true and the system still reports true, nothing is
            // emitted; if the system reports false, one emission follows.
            if (notificationsEnabledSubject.value != enabled) {
                notificationsEnabledSubject.onNext(enabled)
            }
        } else {
            notificationsEnabledSubject.onNext(enabled)
        }
    }

    /**
     * Returns the cached state, filling it from the system first if the subject holds nothing. A
     * null value counts as false.
     */
    fun areNotificationsEnabled(): Boolean {
        if (!notificationsEnabledSubject.hasValue()) {
            this.notificationsEnabledSubject.onNext(notificationManagerCompat.areNotificationsEnabled())
        }

        return notificationsEnabledSubject.value == true
    }

}
