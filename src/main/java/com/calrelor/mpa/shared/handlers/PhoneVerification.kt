/*
 * Defines the "Phone Verification" analytics event. It has two screen-name steps, one for entering
 * the phone number and one for entering the code, plus four action types for viewing the screen
 * and tapping its controls.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class PhoneVerification : AnalyticsEvent {
    override val title: String
        get() = "Phone Verification"

    object PhoneVerificationDefault : PhoneVerification()

    /**
     * Each step is a class, not an object, so every use creates a new instance that carries the
     * same label.
     */
    sealed class PhoneVerificationStep(label: String) : ScreenName(label) {
        class PhoneVerificationEnterPhone : PhoneVerificationStep("Verification - Enter Phone")
        class PhoneVerificationEnterCode : PhoneVerificationStep("Verification - Enter Code")
    }

    /**
     * These four labels are the same as in PhoneConfirmation, including "Viewed" and the three tap
     * actions.
     */
    sealed class PhoneVerificationEvent(label: String) : ActionType(label) {
        class PhoneVerificationViewed : PhoneVerificationEvent("Viewed")
        class PhoneVerificationTapTextMeTheCode : PhoneVerificationEvent("Tap Text Me The Code")
        class PhoneVerificationTapResendCode : PhoneVerificationEvent("Tap Resend Code")
        class PhoneVerificationTapConfirm : PhoneVerificationEvent("Tap Confirm")
    }
}
