/*
 * Defines the analytics vocabulary for the change-phone flow: a default event titled "Change
 * Phone", screen names for the enter-phone, enter-code and success steps, and action types for
 * views and taps.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class ChangePhoneEvent : AnalyticsEvent {
    override val title: String = "Change Phone"


    object ChangePhoneDefault : ChangePhoneEvent()

    /**
     * Each step hands its label to ScreenName and also returns it from name, so the reported
     * screen name is the label string.
     */
    sealed class ChangePhoneStep(private val label: String) : ScreenName(label) {
        override val name: String
            get() = label


        class ChangeEnterPhoneStep : ChangePhoneStep("Change - Enter Phone")

        class ChangeEnterCodeStep : ChangePhoneStep("Change - Enter Code")

        class ChangeSuccessStep : ChangePhoneStep("Change - Success")
    }

    sealed class ChangePhoneAction(private val label: String) : ActionType(label) {
        override val title: String
            get() = label

        class ChangePhoneViewedAction : ChangePhoneAction("Viewed")

        class TapTextMeCodeAction : ChangePhoneAction("Tap Text Me The Code")

        class TapContactSupportAction : ChangePhoneAction("Tap Contact Support")

        class TapResendCodeAction : ChangePhoneAction("Tap Resend Code")

        class TapConfirmAction : ChangePhoneAction("Tap Confirm")
    }
}
