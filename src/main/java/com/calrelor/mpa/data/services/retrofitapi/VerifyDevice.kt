/*
 * Moshi model with a single success flag under the JSON key success.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class VerifyDevice(
    @Json(name = "success") val success: Boolean
)
