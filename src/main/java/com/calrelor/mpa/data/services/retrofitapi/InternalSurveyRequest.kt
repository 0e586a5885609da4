/*
 * Request holding a survey task id, annotated for Gson with the JSON key survey_task_id on the
 * backing field.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.google.gson.annotations.SerializedName
data class InternalSurveyRequest(
        @field:SerializedName("survey_task_id")
        val surveyTaskId: Int
)
