/*
 * Defines the "Calvara Redemption Status" analytics event. It has a default instance, two
 * free-form properties, one screen name for the completed transaction, and a Status property that
 * can only be Successful or Failed.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class CalvaraRedemptionStatus : AnalyticsEvent {
    override val title: String
        get() = "Calvara Redemption Status"

    /**
     * This property and Amount take any string unchanged. They sit inside the event but do not
     * extend it.
     */
    class CalvaraRedemptionTotalIssued(override val value: String) :
        KeyedProperty("Total Issued", value)

    class CalvaraRedemptionAmount(override val value: String) : KeyedProperty("Amount", value)

    object CalvaraRedemptionStatusDefault : CalvaraRedemptionStatus()

    sealed class CalvaraRedemptionStep(label: String) : ScreenName(label) {
        /**
         * This is a class rather than an object, so each use creates a new instance with the same
         * label.
         */
        class CalvaraRedemptionTransactionComplete :
            CalvaraRedemptionStep("Calvara Transaction Complete")
    }

    /**
     * The class is sealed and has two objects, so Status can only hold "Successful" or "Failed".
     */
    sealed class CalvaraRedemptionStatusValue(override val value: String) : KeyedProperty("Status", value) {
        object CalvaraRedemptionSuccessful : CalvaraRedemptionStatusValue("Successful")
        object CalvaraRedemptionFailed : CalvaraRedemptionStatusValue("Failed")
    }
}
