/*
 * User balance totals read via Moshi; JSON keys differ from property names, e.g. total_rewards
 * maps to lifetimePayouts.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class UserBalance(
    @Json(name = "current_balance") val currentBalance: Int,
    @Json(name = "payout_threshold") val payoutThreshold: Int,
    @Json(name = "total_donated") val lifetimeDonations: Int,
    @Json(name = "total_matched") val totalMatched: Int,
    @Json(name = "total_rewards") val lifetimePayouts: Int,
)
