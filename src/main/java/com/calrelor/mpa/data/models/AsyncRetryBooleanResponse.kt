/*
 * A success flag with an optional retry delay in milliseconds, read from JSON by Moshi.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class AsyncRetryBooleanResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "retry_ms") val retryMs: Int?
)
