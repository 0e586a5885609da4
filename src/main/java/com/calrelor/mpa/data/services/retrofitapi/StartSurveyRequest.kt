package com.calrelor.mpa.data.services.retrofitapi

import ff.b_2

/**
 * Like InternalSurveyRequest, but adds recaptcha_token; both annotations target backing fields.
 */
data class StartSurveyRequest(
        @field:b_2("survey_task_id")
        val surveyTaskId: Int,
        @field:b_2("recaptcha_token")
        val recaptchaToken: String
)
