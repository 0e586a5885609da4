package com.calrelor.mpa.data.services.retrofitapi

import com.google.gson.annotations.SerializedName
import survey.model.SurveyDataBody

/**
 * Reply from survey/start. surveyLength and bountyAmt are typed Any, so readers must check their
 * runtime type.
 */
data class SurveyStartResponse(
    @field:SerializedName("id") val surveyId: Int,
    val surveyUrl: String,
    val surveyLength: Any,
    val bountyAmt: Any,
    val surveyData: SurveyDataBody,
    val surveyToken: String,
    val showModalLimit: Int = 1,
    val threshold: Int = 300,
    val showProfanityModal: Boolean = false,
    val pasteEnabled: Boolean = false
)
