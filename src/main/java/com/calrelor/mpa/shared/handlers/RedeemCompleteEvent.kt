/*
 * Defines the "Redeem Complete" analytics event with a single viewed action and two numeric
 * properties recording the donated and reward totals.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsProperty

sealed class RedeemCompleteEvent : AnalyticsEvent {
    override val title: String = "Redeem Complete"

    object RedeemCompleteDefault : RedeemCompleteEvent()

    sealed class RedeemCompleteAction(private val label: String) : ActionType(label) {
        override val title = label

        class RedeemCompleteViewedAction : RedeemCompleteAction("Redeem Complete")
    }

    /**
     * Implements AnalyticsProperty directly rather than KeyedProperty, so the Float is returned as
     * is, boxed as Any, under a fixed key; TotalReward follows the same pattern.
     */
    data class TotalDonated(private val v: Float) :
        AnalyticsProperty {
        override val key: String
            get() = "Total Donated"
        override val value: Any
            get() = v
    }

    data class TotalReward(private val v: Float) :
        AnalyticsProperty {
        override val key: String
            get() = "Total Reward"
        override val value: Any
            get() = v
    }
}
