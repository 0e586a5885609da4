/*
 * Declares the "Reward Redemption" analytics event: one default event, a "Redeemed" action type,
 * and Float properties for amount and matched amount.
 */
package com.calrelor.mpa.shared.handlers

import app.tracking.AnalyticsEvent

sealed class RewardRedemption : AnalyticsEvent {
    override val title: String get() = "Reward Redemption"

    object RewardRedemptionDefault : RewardRedemption()

    sealed class RewardRedemptionAction(private val label: String) : ActionType(label) {
        class Redeemed : RewardRedemptionAction("Redeemed")
    }

    /** Amounts in whole currency units (cents / 100). */
    data class Amount(private val v: Float) : KeyedProperty("Amount", v)

    data class MatchedAmount(private val v: Float) : KeyedProperty("Matched Amount", v)
}
