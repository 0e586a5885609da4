package com.calrelor.mpa.data.models.calvara

import ff.b_2
import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. All fields
 * start null except giftcard, which starts as a new Giftcard, and sweepstakes, which starts as an
 * empty list.
 */
data class CalvaraTransactionSuccess(
    @b_2("request_id")
    var requestId: String? = null,
    @b_2("brand_id")
    var brandId: String? = null,
    @b_2("giftcard_id")
    var giftcardId: String? = null,
    @b_2("firstname")
    var firstname: String? = null,
    @b_2("lastname")
    var lastname: String? = null,
    @b_2("email")
    var email: String? = null,
    @b_2("sold_out")
    var soldOut: Boolean? = null,
    @b_2("user_limit_hit")
    var userLimitHit: Boolean? = null,
    @b_2("remaining_conversions")
    var remainingConversions: String? = null,
    @b_2("giftcard")
    var giftcard: Giftcard? = Giftcard(),
    @b_2("claim_code")
    var claimCode: String? = null,
    @b_2("claim_url")
    var claimUrl: String? = null,
    @b_2("held_for_review")
    var heldForReview: Boolean? = null,
    @b_2("sweepstakes")
    var sweepstakes: ArrayList<String> = ArrayList(),
    @b_2("httpStatus")
    var httpStatus: Int? = null
)
