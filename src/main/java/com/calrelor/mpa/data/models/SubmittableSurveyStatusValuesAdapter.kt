/*
 * A Moshi adapter that reads a status string into a StatusValue and writes one back as a class
 * simple name; the Suppress annotations are there because Moshi, not app code, calls these
 * methods.
 */
package com.calrelor.mpa.data.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.calrelor.mpa.data.models.SubmittableSurvey.StatusValue

internal class SubmittableSurveyStatusValuesAdapter {
    @Suppress("unused")
    @FromJson
    fun fromJson(actionValue: String): SubmittableSurvey.StatusValue = when (actionValue) {
        StatusValue.Disqualified::class.simpleName -> StatusValue.Disqualified
        StatusValue.ReportedProblem::class.simpleName -> StatusValue.ReportedProblem
        StatusValue.Complete::class.simpleName -> StatusValue.Complete
        else -> StatusValue.Started
    }

    @Suppress("unused")
    @ToJson
    fun toJson(actionValue: SubmittableSurvey.StatusValue): String {
        // The output is the simple name of the value's runtime class.
        return actionValue::class.simpleName.toString()
    }
}
