/*
 * Moshi-mapped config: token_required flag and an integer status.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class IntegrityTokenConfig(
    @Json(name = "token_required") val shouldRequestNewToken: Boolean,
    @Json(name = "status") val status: Int,
)
