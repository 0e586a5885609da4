/*
 * Models a gift card transaction response, covering requester details, the claim code and URL, and
 * the sold-out, limit and review flags. Gson maps each snake_case JSON key to its property through
 * the SerializedName annotation.
 */
package com.calrelor.mpa.data.models.calvara

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. When Gson uses
 * it, keys absent from the JSON leave giftcard as a new Giftcard and sweepstakes as an empty list
 * rather than null.
 */
data class CalvaraTransactionSuccess(
    @SerializedName("request_id")
    var requestId: String? = null,
    @SerializedName("brand_id")
    var brandId: String? = null,
    @SerializedName("giftcard_id")
    var giftcardId: String? = null,
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("sold_out")
    var soldOut: Boolean? = null,
    @SerializedName("user_limit_hit")
    var userLimitHit: Boolean? = null,
    @SerializedName("remaining_conversions")
    var remainingConversions: String? = null,
    @SerializedName("giftcard")
    var giftcard: Giftcard? = Giftcard(),
    @SerializedName("claim_code")
    var claimCode: String? = null,
    @SerializedName("claim_url")
    var claimUrl: String? = null,
    @SerializedName("held_for_review")
    var heldForReview: Boolean? = null,
    @SerializedName("sweepstakes")
    var sweepstakes: ArrayList<String> = ArrayList(),
    @SerializedName("httpStatus")
    var httpStatus: Int? = null
)
