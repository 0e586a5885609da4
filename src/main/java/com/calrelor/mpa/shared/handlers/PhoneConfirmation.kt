/*
 * Defines the "Phone Confirmation" analytics event. It has a single "Verify Cell Phone" screen
 * name and four action types: the screen being viewed, and taps on request code, resend and
 * confirm.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class PhoneConfirmation : AnalyticsEvent {
    override val title: String
        get() = "Phone Confirmation"

    object PhoneConfirmationDefault : PhoneConfirmation()

    sealed class CellPhoneVerificationStep(label: String) : ScreenName(label) {
        class PhoneConfirmationVerifyCellPhone : CellPhoneVerificationStep("Verify Cell Phone")
    }

    /**
     * These labels match PhoneVerificationEvent word for word, so only the enclosing event's title
     * separates the two sets of actions.
     */
    sealed class PhoneConfirmationEvent(label: String) : ActionType(label) {
        class PhoneConfirmationViewed : PhoneConfirmationEvent("Viewed")
        class PhoneConfirmationTapTextMeTheCode : PhoneConfirmationEvent("Tap Text Me The Code")
        class PhoneConfirmationTapResendCode : PhoneConfirmationEvent("Tap Resend Code")
        class PhoneConfirmationTapConfirm : PhoneConfirmationEvent("Tap Confirm")
    }
}
