package com.calrelor.mpa.data.models.calvara

import serialization.JsonName

/**
 * Every field is nullable and defaults to null, so callers must check each one before use.
 */
data class Giftcard(
    @field:JsonName("id")
    var id : String? = null,

    @field:JsonName("email")
    var email : String? = null,

    @field:JsonName("cost_in_cents")
    var costInCents : Double? = null,

    @field:JsonName("converted_cost_in_cents")
    var convertedCostInCents : String? = null,

    @field:JsonName("country_code")
    var countryCode : String? = null,

    @field:JsonName("name")
    var name : String? = null,

    @field:JsonName("value_in_cents")
    var valueInCents : Double? = null,

    @field:JsonName("currency_code")
    var currencyCode : String? = null,

    @field:JsonName("image_url")
    var imageUrl : String? = null,

    @field:JsonName("provider_name")
    var providerName : String? = null,

    @field:JsonName("provider_id")
    var providerId : String? = null,

    @field:JsonName("offer_in_cents")
    var offerInCents : Double? = null,
)
