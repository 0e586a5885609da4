/*
 * Moshi body sending a non-null code under verification_code.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class VerificationCode(
    @Json(name = "verification_code") val verificationCode: String
)
