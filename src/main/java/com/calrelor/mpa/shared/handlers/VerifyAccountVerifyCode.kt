/*
 * Analytics event titled "Verify Account Verify Code", with UnspecifiedVerify as its only
 * instance. Three value families go with it: a "Status" property for success or failure, Confirm
 * and Resend OTP actions, and the verification code screen name.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class VerifyAccountVerifyCode : AnalyticsEvent {

    override val title: String get() {
        return "Verify Account Verify Code"
    }

    sealed class VerifyCodeStatus(
        private val value4: String
    ) : KeyedProperty("Status", value4) {

        /**
         * Passes "Status" with the value to KeyedProperty, then exposes that value again as title.
         */
        override val title: String get() {
            return value4
        }

        object VerifyCodeSuccess : VerifyCodeStatus("Success")
        object VerifyCodeFailure : VerifyCodeStatus("Failure")
    }

    /**
     * Actions are classes, not objects, so each use constructs a new instance; the statuses are
     * shared objects.
     */
    sealed class VerifyCodeAction(
        private val actionName: String
    ) : ActionType(actionName) {

        override val title: String get() {
            return actionName
        }

        class ConfirmAction : VerifyCodeAction("Confirm")
        class ResendOtpAction : VerifyCodeAction("Resend OTP")
    }

    sealed class VerifyCodeScreen(
        private val screenName: String
    ) : ScreenName(screenName) {

        /**
         * Returns the same string handed to ScreenName.
         */
        override val name: String get() {
            return screenName
        }

        class EnterVerificationCodeScreen :
            VerifyCodeScreen("Enter Verification Code Screen")

    }

    object UnspecifiedVerify : VerifyAccountVerifyCode()
}
