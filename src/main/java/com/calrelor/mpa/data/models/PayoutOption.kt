/*
 * Moshi model for one payout option, including which contact detail is collected and whether phone
 * verification is required.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class PayoutOption(
  @Json(name = "id")
  val id: Int,
  @Json(name = "title")
  val title: String,
  @Json(name = "image_url")
  val imageUrl: String,
  @Json(name = "heading")
  val heading: String,
  @Json(name = "description")
  val description: String,
  @Json(name = "collection")
  val collection: CollectionValues,
  @Json(name = "requires_phone_verification")
  val requiresPhoneVerification: Boolean
) {
  /**
   * Sealed, so Email is the only collection kind.
   */
  sealed class CollectionValues {
    class Email : CollectionValues()
  }
}
