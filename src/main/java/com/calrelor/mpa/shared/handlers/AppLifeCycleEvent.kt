package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

/**
 * Unlike its siblings, the title comes from each subclass's label rather than a fixed string.
 */
sealed class AppLifeCycleEvent(private val label: String) : AnalyticsEvent {
    override val title = label

    /**
     * Default event of the app life cycle flow
     **/
    class AppLifeCycleDefault : AppLifeCycleEvent("App Life Cycle")

    /**
     * Returns the label passed in, so LeaveAppAction reports "Leave App".
     */
    sealed class AppLifeCycleAction(private val label: String) : ActionType(label) {
        override val title: String
            get() = label

        /**
         * ActionType to mark actions like user returned to app
         * */
        class ReturnToAppAction : AppLifeCycleAction("Return To App")

        /**
         * ActionType to mark actions when user leaves application
         * */
        class LeaveAppAction : AppLifeCycleAction("Leave App")
    }
}
