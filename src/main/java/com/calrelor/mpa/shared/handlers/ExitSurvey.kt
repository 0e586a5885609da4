/*
 * Defines the exit survey's analytics events: a screen object titled "Exit Survey", a viewed
 * action, a popup screen name and three string properties that attach the survey ID, the reason
 * and the call-to-action type to an event.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

/**
 * Analytics events for Exit Survey screen
 */
sealed class ExitSurvey : AnalyticsEvent {
    override val title get() = "Exit Survey"

    object ExitSurveyScreen : ExitSurvey()

    sealed class ExitSurveyAction(private val name: String) : ActionType(name) {
        override val title get() = name

        class ExitSurveyViewed : ExitSurveyAction("Viewed")
    }

    /**
     * Through ScreenName, the popup reports "Exit Survey Popup" as both its title and its screen
     * name.
     */
    sealed class ExitSurveyEvent(name: String) : ScreenName(name) {
        class ExitSurveyPopup : ExitSurveyEvent("Exit Survey Popup")
    }

    data class SurveyId(private val v: String) : AnalyticsProperty {
        override val key get() = "Survey ID"
        override val value: Any get() = v
    }

    data class Reason(private val v: String) : AnalyticsProperty {
        override val key get() = "Reason"
        override val value: Any get() = v
    }

    data class CTAActionType(private val v : String) : AnalyticsProperty {
        override val key get() = "Action Type"
        override val value: Any get() = v
    }
}
