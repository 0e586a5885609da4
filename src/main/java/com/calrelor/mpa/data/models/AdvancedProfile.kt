/*
 * Holds the advanced profiler data parsed by Moshi and exposes only the unanswered questions whose
 * type is not Undefined.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.Json

data class AdvancedProfile(
    @Json(name = "unanswered_questions") private val _unansweredQuestions: List<ProfilerQuestion>,
    @Json(name = "progress") val progress: AdvancedProfileProgress?,
    @Json(name = "experiment") val experiment: AdvancedProfileExperiment?
) {
    val unansweredQuestions: List<ProfilerQuestion>

    init {
        // The filter compares each type with a new Undefined() instance, so it relies on
        // TypeValues equality rather than on identity.
        unansweredQuestions = _unansweredQuestions.filter {
            it.type != ProfilerQuestion.TypeValues.Undefined()
        }
    }
}
