/*
 * Funnels launch, exit and crash events from an AppStateTracker and an UncaughtExceptionReporter
 * into a single sink. subscribe() installs the listeners, and each event passes through a private
 * handler to eventSink. The sink is read at delivery time, so setEventSink may come before or
 * after subscribe; events that arrive while it is null are dropped.
 */
package app.systemevents

import com.usabilla.sdk.ubform.eventengine.defaultevents.model.SystemEventData

class SystemEventRouter(
    private val appStateChanged: AppStateTracker,
    private val appCrashed: UncaughtExceptionReporter,
) {

    private fun onAppLaunch(data: SystemEventData) {
        eventSink?.invoke(data)
    }

    private fun onAppExit(data: SystemEventData) {
        eventSink?.invoke(data)
    }

    private fun onAppCrashed(data: SystemEventData) {
        eventSink?.invoke(data)
    }

    private var eventSink: ((SystemEventData) -> Unit)? = null

    fun subscribe() {

        appCrashed.setListener { crashData ->
            onAppCrashed(crashData)
        }

        appStateChanged.setOnExitListener { exitData ->
            onAppExit(exitData)
        }

        appStateChanged.setOnLaunchListener { launchData ->
            onAppLaunch(launchData)
        }

    }

    fun setEventSink(block: (SystemEventData) -> Unit) {
        eventSink = block
    }

}
