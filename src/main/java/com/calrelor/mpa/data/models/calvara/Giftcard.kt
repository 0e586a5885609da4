/*
 * Gson model of one gift card offer, with @field: placing each SerializedName on the backing field
 * Gson reads; converted_cost_in_cents is a String while the other cent amounts are Doubles.
 */
package com.calrelor.mpa.data.models.calvara

import com.google.gson.annotations.SerializedName
/**
 * All parameters have defaults, so a no-argument constructor exists and missing keys stay null.
 */
data class Giftcard(
    @field:SerializedName("id")
    var id : String? = null,

    @field:SerializedName("email")
    var email : String? = null,

    @field:SerializedName("cost_in_cents")
    var costInCents : Double? = null,

    @field:SerializedName("converted_cost_in_cents")
    var convertedCostInCents : String? = null,

    @field:SerializedName("country_code")
    var countryCode : String? = null,

    @field:SerializedName("name")
    var name : String? = null,

    @field:SerializedName("value_in_cents")
    var valueInCents : Double? = null,

    @field:SerializedName("currency_code")
    var currencyCode : String? = null,

    @field:SerializedName("image_url")
    var imageUrl : String? = null,

    @field:SerializedName("provider_name")
    var providerName : String? = null,

    @field:SerializedName("provider_id")
    var providerId : String? = null,

    @field:SerializedName("offer_in_cents")
    var offerInCents : Double? = null,
)
