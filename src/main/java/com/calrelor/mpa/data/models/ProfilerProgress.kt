/*
 * JSON model of the profiler's completion percentage and whether more questions are available.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class ProfilerProgress(
    @Json(name = "progress_percent")
    val progressPercent: Int,

    @Json(name = "core_profiler_complete")
    val coreProfilerComplete: Boolean,

    @Json(name = "questions_available")
    val questionsAvailable: Boolean
)
