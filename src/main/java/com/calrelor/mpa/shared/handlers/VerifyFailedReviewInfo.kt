/*
 * Defines the "Verify Failed Review Info" analytics event. It has a default instance and a single
 * screen-name step for the verification failure screen.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class VerifyFailedReviewInfo : AnalyticsEvent {
    override val title: String
        get() = "Verify Failed Review Info"

    object VerifyFailedReviewInfoDefault : VerifyFailedReviewInfo()

    sealed class VerifyFailedReviewInfoStep(label: String) : ScreenName(label) {
        class VerifyFailedReviewInfoFailureScreen : VerifyFailedReviewInfoStep("Verification Failure Screen")
    }
}
