package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

/**
 * Analytics events for End Page screen
 */
sealed class EndPage : AnalyticsEvent {
    override val title get() = "End Page"

    object EndPageScreen : EndPage()

    sealed class EndPageAction(private val name: String) : ActionType(name) {
        override val title get() = name

        class EndPageViewed : EndPageAction("Viewed")
        class TapTakeAnother : EndPageAction("Tap Take another survey")
        class TapExitX : EndPageAction("Tap Exit (the X)")
    }

    /**
     * The base class reports the constructor name as title and name, so it is the reported screen
     * name.
     */
    sealed class EndPageScreenEvent(name: String) : ScreenName(name) {
        class EndPageShown : EndPageScreenEvent("End Page")
    }

    /**
     * The animation string is reported unchanged under the key "Animation".
     */
    class Animation(private val v: String) : AnalyticsProperty {
        override val key get() = "Animation"
        override val value get() = v
    }

    /**
     * The label is the task id itself, not a fixed string.
     */
    data class SurveyTaskId(private val v: String) : SurveyTaskIdEvent(v) {
        override val title get() = v
    }
}
