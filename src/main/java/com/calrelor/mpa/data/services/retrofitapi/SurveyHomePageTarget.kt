/*
 * Retrofit interface for the survey homepage: one POST fetches homepage data from a
 * SurveyHomeBody, and another dismisses a message; both return RxJava Observables.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.BooleanResponse
import com.calrelor.mpa.data.models.SurveyHomePageResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface SurveyHomePageTarget {

    @POST("v2/homepage")
    fun getSurveyHomePageData(
        @Body body: SurveyHomeBody
    ): Observable<SurveyHomePageResponse>

    @POST("v1/homepage/dismiss_message")
    fun dismissMessage(@Body dismissBody: DismissBody): Observable<BooleanResponse>
}
