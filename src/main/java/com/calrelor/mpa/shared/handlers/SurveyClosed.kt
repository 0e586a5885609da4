/*
 * Defines the "Survey Closed" analytics event. It has one screen name, a single "Viewed" action,
 * and task id, origin and reason properties that callers supply as plain strings.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class SurveyClosed : AnalyticsEvent {
    override val title: String
        get() = "Survey Closed"

    object SurveyClosedDefault : SurveyClosed()

    sealed class SurveyClosedStep(label: String) : ScreenName(label) {
        class SurveyClosedStepClosed : SurveyClosedStep("Survey Closed")
    }

    sealed class SurveyClosedEvent(label: String) : ActionType(label) {
        class SurveyClosedViewed : SurveyClosedEvent("Viewed")
    }

    /**
     * Data-class equality checks the exact type, so this never equals PreSurveyCard.SurveyTaskId,
     * even when v is the same.
     */
    data class SurveyTaskId(val v: String) : SurveyTaskIdEvent(v) {
        override val value: String
            get() = v
    }

    data class Origin(val v: String) : AnalyticsProperty {
        override val value: String
            get() = v
        override val key: String
            get() = "Origin"
    }

    /**
     * Reason accepts any string, including an empty one. Nothing here limits it to a set of
     * values.
     */
    data class Reason(val v: String) : AnalyticsProperty {
        override val value: String
            get() = v
        override val key: String
            get() = "Reason"
    }
}
