/*
 * Lays out analytics for resubmitting a survey: a screen object, viewed and tap actions, a tap
 * screen name, and properties for why the resubmit happened, the retry count, the error code and
 * message, and the survey task ID.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

/**
 * Analytics events for Resubmit Survey screen
 */
sealed class ResubmitSurvey : AnalyticsEvent {
    override val title get() = "Resubmit Survey"

    object ResubmitScreen : ResubmitSurvey()

    sealed class ResubmitAction(private val name: String) : ActionType(name) {
        override val title get() = name

        /**
         * These are plain classes, so each report makes a new instance, and without the data
         * modifier two instances compare by identity.
         */
        class ResubmitViewed : ResubmitAction("Viewed")
        class TapResubmit : ResubmitAction("Tap resubmit")

    }

    /**
     * The screen name is the constructor name; the base class reports it as both title and name.
     */
    sealed class ResubmitSurveyEvent(name: String) : ScreenName(name) {
        class ResubmitSurveyTap : ResubmitSurveyEvent("Resubmit survey")
    }

    /**
     * The value is the constructor parameter itself, so each subclass below fixes it, while all of
     * them share the key "Resubmit Reason".
     */
    sealed class ResubmitReason(override val value : String) : AnalyticsProperty {
        override val key get() = "Resubmit Reason"

        class ServicesDown: ResubmitReason("Services down")
        class ClientIssue: ResubmitReason("Client issue")
        class Offline: ResubmitReason("Offline")
    }

    data class RetryAttempt(private val v: Int) : AnalyticsProperty {
        override val key get() = "Retry Attempt"
        override val value: Any get() = v
    }

    data class ErrorCode(private val v: Int) : AnalyticsProperty {
        override val key get() = "Error Code"
        override val value: Any get() = v
    }

    data class ErrorMessage(private val v: String) : AnalyticsProperty {
        override val key get() = "Error Message"
        override val value: Any get() = v
    }

    data class SurveyTaskId(private val v: String) : SurveyTaskIdEvent(v) {
        override val title get() = v
    }
}
