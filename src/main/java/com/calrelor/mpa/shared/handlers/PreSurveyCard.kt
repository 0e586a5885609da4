/*
 * Collects the "Pre-survey card" analytics event and its properties. Origin, reward amount,
 * interview length and survey length are declared here as AnalyticsProperty data classes. Survey
 * type and task id extend shared base classes that supply their keys. One "Survey Details" screen
 * name and five action types cover viewing, closing with the X, declining, starting and refreshing
 * the card.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class PreSurveyCard : AnalyticsEvent {
    override val title: String
        get() = "Pre-survey card"

    object PreSurveyCardDefault : PreSurveyCard()

    /**
     * The key is always "Origin". Because this is a data class, two instances with equal v compare
     * equal.
     */
    data class Origin(val v: String) : AnalyticsProperty {
        override val value: String
            get() = v
        override val key: String
            get() = "Origin"
    }

    /**
     * The value is exposed as an Int, not a String. For example, RewardAmount(50).value is the
     * number 50.
     */
    data class RewardAmount(val v: Int) : AnalyticsProperty {
        override val value: Int
            get() = v
        override val key: String
            get() = "Reward Amount"
    }

    /**
     * This key and "Survey Length" are separate properties, even though both hold an Int length.
     */
    data class LengthOfInterview(val v: Int) : AnalyticsProperty {
        override val value: Int
            get() = v
        override val key: String
            get() = "Length of Interview"
    }

    data class SurveyLength(val v: Int) : AnalyticsProperty {
        override val value: Int
            get() = v
        override val key: String
            get() = "Survey Length"
    }

    /**
     * The key "Survey Type" comes from SurveyTypeBase. This class only supplies the value.
     */
    data class SurveyType(val v: String) : SurveyTypeBase(v) {
        override val value: String
            get() = v
    }

    /**
     * This class has the same shape as SurveyClosed.SurveyTaskId, but the two are distinct types
     * and never compare equal.
     */
    data class SurveyTaskId(val v: String) : SurveyTaskIdEvent(v) {
        override val value: String
            get() = v
    }

    sealed class PreSurveyCardDetailsStep(label: String) : ScreenName(label) {
        class PreSurveyCardSurveyDetails : PreSurveyCardDetailsStep("Survey Details")
    }

    sealed class PreSurveyCardEvent(label: String) : ActionType(label) {
        class PreSurveyCardViewed : PreSurveyCardEvent("Viewed")
        class PreSurveyCardExitedTheX : PreSurveyCardEvent("Exited the X")
        class PreSurveyCardTappedNoThanks : PreSurveyCardEvent("Tapped No Thanks")
        class PreSurveyCardTappedStartSurvey : PreSurveyCardEvent("Tapped Start Survey")
        class PreSurveyCardRefreshed : PreSurveyCardEvent("Refreshed")
    }
}
