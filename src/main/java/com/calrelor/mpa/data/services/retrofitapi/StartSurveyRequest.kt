/*
 * Gson request carrying a survey task id and a reCAPTCHA token. The @field target puts
 * SerializedName on the backing fields that Gson reads.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.google.gson.annotations.SerializedName
data class StartSurveyRequest(
        @field:SerializedName("survey_task_id")
        val surveyTaskId: Int,
        @field:SerializedName("recaptcha_token")
        val recaptchaToken: String
)
