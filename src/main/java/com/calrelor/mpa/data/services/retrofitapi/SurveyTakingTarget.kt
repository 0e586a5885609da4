/*
 * Retrofit calls for one survey: detail and refuse share InternalSurveyRequest, start takes a
 * StartSurveyRequest and yields SurveyStartResponse, and end posts a SurveyCompletedBody.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.InternalSurveyMetaData
import com.calrelor.mpa.data.models.SurveyFinishedResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import survey.model.SurveyCompletedBody
import survey.model.SurveyRejectionResponse

/**
 * Survey lifecycle calls: detail, start, end and refuse, each a POST returning Observable.
 */
interface SurveyTakingTarget {

    @POST("survey/detail")
    fun getSurveyMetaData(@Body body: InternalSurveyRequest): Observable<InternalSurveyMetaData>

    @POST("survey/start")
    fun submitStartSurvey(
        @Body body: StartSurveyRequest,
    ): Observable<SurveyStartResponse>

    @POST("survey/end")
    fun submitFinishedSurvey(
        @Body body: SurveyCompletedBody
    ): Observable<SurveyFinishedResponse>

    /**
     * Takes the same request type as getSurveyMetaData, so a request built for the detail call
     * also fits here.
     */
    @POST("survey/refuse")
    fun submitRejectSurvey(@Body body: InternalSurveyRequest): Observable<SurveyRejectionResponse>
}
