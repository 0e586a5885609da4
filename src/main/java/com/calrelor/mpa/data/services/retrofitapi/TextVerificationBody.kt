/*
 * Moshi body sending a nullable phone number under the key phone_number.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class TextVerificationBody(
    @Json(name = "phone_number") val phoneNumberToVerify: String?
)
