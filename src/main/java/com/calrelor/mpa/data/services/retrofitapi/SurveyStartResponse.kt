package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.coreext.data.model.SmSurvey
import com.google.gson.annotations.SerializedName
import survey.model.SurveyDataBody

/**
 * Reply from survey/start. surveyLength and bountyAmt are typed Any, so readers must check their
 * runtime type. Every parameter has a default, so Gson builds the reply through the no-argument
 * constructor and a value the reply leaves out keeps its default.
 */
data class SurveyStartResponse(
    @field:SerializedName("id") val surveyId: Int = 0,
    val surveyUrl: String = "",
    val surveyLength: Any = 0,
    val bountyAmt: Any = 0,
    val surveyData: SurveyDataBody = SurveyDataBody(SmSurvey(), null, null),
    val surveyToken: String = "",
    val showModalLimit: Int = 1,
    val threshold: Int = 300,
    val showProfanityModal: Boolean = false,
    val pasteEnabled: Boolean = false
)
