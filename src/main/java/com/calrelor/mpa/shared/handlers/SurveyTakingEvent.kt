/*
 * Defines the "Survey Taking Experience" analytics event: five taking-status actions, a survey
 * page screen name and the properties sent with them. The survey ID and task ID properties reuse
 * SurveyIdEvent and SurveyTaskIdEvent, so they carry those keys. The length and reward properties
 * set their own keys.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class SurveyTakingEvent : AnalyticsEvent {

    override val title: String get() = "Survey Taking Experience"

    /**
     * Each status passes its label to ActionType and also returns it as title, so
     * TakingDisqualified().title is "Disqualified".
     */
    sealed class TakingStatusBase(private val label: String) : ActionType(label) {
        override val title get() = label

        class TakingViewed : TakingStatusBase("Viewed")

        class TakingCompleted : TakingStatusBase("Completed")

        class TakingDisqualified : TakingStatusBase("Disqualified")

        class ProblemReported : TakingStatusBase("Reported a Problem")

        class UnknownError : TakingStatusBase("Unknown Error")
    }

    sealed class SurveyPageBase(private val label: String) : ScreenName(label) {
        override val title get() = label

        class SurveyPageViewed : SurveyPageBase("Survey Page")
    }

    object TakingExperienceDefault : SurveyTakingEvent()

    data class SurveyTypeTakingEvent(override val value: String) :
        SurveyTypeBase(type = value) {
        override val title: String get() = value

        override fun toString(): String = "SurveyType(v=$value)"
    }

    /**
     * Only its key sets this apart from LengthOfInterviewProperty; both hold an Int.
     */
    data class SurveyLengthProperty(override val value: Int) : AnalyticsProperty {
        override val key: String get() = "Survey Length"

        override fun toString(): String = "SurveyLength(v=$value)"
    }

    data class LengthOfInterviewProperty(override val value: Int) : AnalyticsProperty {
        override val key: String get() = "Length of Interview"

        override fun toString(): String = "LengthOfInterview(v=$value)"
    }

    /**
     * A data class over the open SurveyIdEvent: the key stays "Survey ID", while title and
     * toString use value directly.
     */
    data class SurveyIdTakingEvent(override val value: String) :
        SurveyIdEvent(surveyId = value) {
        override val title: String get() = value

        override fun toString(): String = "SurveyId(v=$value)"
    }

    data class SurveyTaskIdTakingEvent(override val value: String) :
        SurveyTaskIdEvent(taskId = value) {
        override val title: String get() = value

        override fun toString(): String = "SurveyTaskId(v=$value)"
    }

    data class RewardAmountProperty(private val amount: Float) : AnalyticsProperty {
        override val key: String get() = "Reward Amount"

        /**
         * This is Float division, so an amount of 1250f gives 12.5, while toString still shows the
         * raw amount as RewardAmount(v=1250.0).
         */
        override val value: Any get() = amount / 100

        override fun toString(): String = "RewardAmount(v=$amount)"
    }
}
