package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class ReverifyInfoUpdate : AnalyticsEvent {
    override val title: String
        get() = "Reverify Info Update"

    object ReverifyInfoUpdateDefault : ReverifyInfoUpdate()

    /**
     * This event defines only a screen and has no action labels of its own.
     */
    sealed class ReverifyInfoUpdateStep(label: String) : ScreenName(label) {
        class ReverifyInfoUpdateReviewScreen : ReverifyInfoUpdateStep("Review your Info Screen")
    }
}
