package com.calrelor.mpa.data.services.retrofitapi

import ff.b_2

data class InternalSurveyRequest(
        @field:b_2("survey_task_id")
        val surveyTaskId: Int
)
