/*
 * Moshi request body carrying one boolean under the JSON key confirm.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.squareup.moshi.Json

data class TextConfirmationBody(
    @Json(name = "confirm") val confirm: Boolean
)
