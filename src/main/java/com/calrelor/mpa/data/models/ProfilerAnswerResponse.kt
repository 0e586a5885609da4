/*
 * JSON reply to an answer submission: a success flag and optional progress.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class ProfilerAnswerResponse(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "progress")
    val progress: AdvancedProfileProgress? = null
)
