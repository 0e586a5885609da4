/*
 * Derives app launch and exit events from activity lifecycle callbacks by tracking the hash codes
 * of live activities in a set. The first callback that finds the set empty fires the launch
 * listener once, guarded by launched. A stop that empties the set fires the exit listener and
 * clears launched, so the next launch reports again. A configuration change while an activity is
 * visible arms configChanging, so the stop that follows a recreation is not reported as an exit.
 */
package app.systemevents

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.usabilla.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import jk.g_2

class AppStateTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Created, started, resumed and paused callbacks add to this set; stopped and destroyed remove
     * from it.
     */
    private val activityIds = mutableSetOf<Int>()

    private var launched = false
    private var configChanging = false
    private var paused = false

    private var onExitListener: ((SystemEventData) -> Unit)? = null
    private var onLaunchListener: ((SystemEventData) -> Unit)? = null

    fun setOnExitListener(block: (SystemEventData) -> Unit) {
        onExitListener = block
    }

    fun setOnLaunchListener(block: (SystemEventData) -> Unit) {
        onLaunchListener = block
    }

    fun reportLaunch(alreadyLaunched: Boolean = false) {

        // With alreadyLaunched true, a launch is reported only while no activity is tracked;
        // lifecycle callbacks use the default false and rely on launched alone.
        val isDuplicate = alreadyLaunched && activityIds.size > 0

        if (isDuplicate) return

        // launched stays true until an exit, so repeated empty-set checks cannot fire the launch
        // listener twice.
        if (launched) return

        launched = true

        onLaunchListener?.invoke(
            SystemEventData().apply {
                b("systemEvent", g_2.APP_LAUNCH)
                b("currentTimeMillis", System.currentTimeMillis())
            }
        )

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activityIds.isEmpty()) {
            reportLaunch()
        }

        // The set ignores the repeated adds made as one activity passes through create, start and
        // resume.
        activityIds.add(activity.hashCode())
        paused = false

    }

    override fun onActivityDestroyed(activity: Activity) {

        activityIds.remove(activity.hashCode())

    }

    override fun onActivityPaused(activity: Activity) {

        if (activityIds.isEmpty()) {
            reportLaunch()
        }

        activityIds.add(activity.hashCode())
        // Read by onConfigurationChanged to tell whether an activity was visible.
        paused = true

    }

    override fun onActivityResumed(activity: Activity) {

        if (activityIds.isEmpty()) {
            reportLaunch()
        }

        activityIds.add(activity.hashCode())
        paused = false

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

        if (activityIds.isEmpty()) {
            reportLaunch()
        }

        activityIds.add(activity.hashCode())
        paused = false
    }

    override fun onActivityStopped(activity: Activity) {

        activityIds.remove(activity.hashCode())

        // A stop caused by a configuration change does not count as leaving the app.
        if (configChanging) {
            configChanging = false
            // The flag is cleared by the first stop after the change; if that activity is not
            // changing configuration, the exit check below still runs.
            if (activity.isChangingConfigurations) return
        }

        if (activityIds.isEmpty()) {

            // Reset so that the next callback finding an empty set reports a new launch.
            launched = false

            onExitListener?.invoke(
                SystemEventData().apply {
                    b("systemEvent", g_2.APP_EXIT)
                    b("currentTimeMillis", System.currentTimeMillis())
                }
            )

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The flag is armed only when an activity is tracked and the last lifecycle callback was
        // not a pause.
        val wasVisible = activityIds.isNotEmpty() && !paused
        if (wasVisible) {
            configChanging = true
        }
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }
}
