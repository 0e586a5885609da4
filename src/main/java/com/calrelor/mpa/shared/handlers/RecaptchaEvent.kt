/*
 * Names analytics events for reCaptcha during survey taking: a default event, four action
 * singletons for activation, token results and client creation failure, and two keyed properties
 * that carry error details.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class RecaptchaEvent : AnalyticsEvent {
    override val title: String = "reCaptcha in Survey-Taking"

    object RecaptchaDefault : RecaptchaEvent()

    sealed class RecaptchaAction(private val label: String) : ActionType(label) {
        override val title: String
            get() = label


        object RecaptchaActivatedAction : RecaptchaAction("Activated")

        object TokenGeneratedAction : RecaptchaAction("Token generated")

        object TokenGenerationFailedAction : RecaptchaAction("Token generation failed")

        object ClientCreationFailedAction : RecaptchaAction("Client creation failed")
    }

    /**
     * KeyedProperty's value returns title, so this title override reports v under the key
     * "Recaptcha Error Message"; RecaptchaErrorCode below works the same way.
     */
    data class RecaptchaErrorMessage(private val v: String) :
        KeyedProperty("Recaptcha Error Message", v) {
        override val title: String
            get() = v
    }

    data class RecaptchaErrorCode(private val v: String) :
        KeyedProperty("Recaptcha Error Code", v) {
        override val title: String
            get() = v
    }
}
