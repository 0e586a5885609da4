/*
 * The outcome of finishing a survey, with an optional reward, modal info and API error, each null
 * by default.
 */
package com.calrelor.mpa.data.models

data class SurveyFinishedResponse(
    val surveyResult: SurveyFinishedStatus,
    val reward: Int? = null,
    val modalInfo: SurveyFinishedModalInfo? = null,
    val apiErrorResponse: ResponseApi.ErrorResponse? = null
  )
