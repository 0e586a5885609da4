/*
 * A single success flag read from the JSON "success" field by Moshi.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class BooleanResponse(
    @Json(name = "success") val success: Boolean
)
