/*
 * Defines the "Verify Account" analytics event, with a default instance and one screen-name step
 * labelled "Verification Init Screen".
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class VerifyAccount : AnalyticsEvent {
    override val title: String
        get() = "Verify Account"

    object VerifyAccountDefault : VerifyAccount()

    sealed class VerifyAccountStep(label: String) : ScreenName(label) {
        class VerifyAccountInitScreen : VerifyAccountStep("Verification Init Screen")
    }
}
