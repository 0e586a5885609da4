/*
 * Declares the Survey Completed event and the properties attached when a survey finishes: survey
 * and task ids, reward amount, interview length, survey type and survey length.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class SurveyCompletedEvent : AnalyticsEvent {
    object SurveyCompletedScreen : SurveyCompletedEvent()

    sealed class SurveyCompletedAction(private val label: String) : ActionType(label) {
        class SurveyCompletedItem : SurveyCompletedAction("Survey Completed")

        override val title: String get() = label
    }

    data class SurveyId(private val v: String) : SurveyIdEvent(v) {
        override val title: String get() = v
    }

    /**
     * Same shape as HomeEvent.SurveyTaskId but a separate class, so instances of the two never
     * compare equal.
     */
    data class SurveyTaskId(private val v: String) : SurveyTaskIdEvent(v) {
        override val title: String get() = v
    }

    data class RewardAmount(private val v: Float) : AnalyticsProperty {
        override val key: String
            get() = "Reward Amount"

        /**
         * Divides the stored value by 100, so 250f is reported as 2.5f.
         */
        override val value: Any
            get() = v/100f
    }

    data class LengthOfInterview(private val v: Int) : AnalyticsProperty {
        override val key: String
            get() = "Length of Interview"

        /**
         * Unlike the other properties here, value is typed Int rather than Any.
         */
        override val value: Int
            get() = v
    }

    data class SurveyType(private val v: String) : SurveyTypeBase(v) {
        override val title: String get() = v
    }

    data class SurveyLength(private val v: Int) : AnalyticsProperty {
        override val key: String
            get() = "Survey Length"

        override val value: Any
            get() = v
    }

    override val title: String get() = "Survey Completed"
}
