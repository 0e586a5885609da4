/*
 * Moshi body pairing a phone number to verify with the one on file; both are nullable.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class TextChangePhoneNumberBody(
    @Json(name = "phone_number") val phoneNumberToVerify: String?,
    @Json(name = "confirmation_phone_number") val phoneNumberOnFile: String?
)
