/*
 * Defines the "Verify Success Start Survey" analytics event. It has a default instance and a
 * single screen-name step for the verification success screen.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class VerifySuccessStartSurvey : AnalyticsEvent {
    override val title: String
        get() = "Verify Success Start Survey"

    object VerifySuccessStartSurveyDefault : VerifySuccessStartSurvey()

    sealed class VerifySuccessStartSurveyStep(label: String) : ScreenName(label) {
        class VerifySuccessStartSurveySuccessScreen : VerifySuccessStartSurveyStep("Verification Success Screen")
    }
}
