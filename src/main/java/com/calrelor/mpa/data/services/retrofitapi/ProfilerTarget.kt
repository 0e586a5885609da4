/*
 * Retrofit interface for the profiler, where each call returns an RxJava Observable. It posts a
 * list of answers and reads back previous answers, progress, core and answered questions, and the
 * advanced profile.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.AdvancedProfile
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.data.models.ProfilerAnswerResponse
import com.calrelor.mpa.data.models.ProfilerProgress
import com.calrelor.mpa.data.models.ProfilerQuestion

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
interface ProfilerTarget {

    /**
     * submitAnswers and getPreviousAnswers use the same profiler/answers path and differ only by
     * POST versus GET. The answer list is serialized as a JSON array.
     */
    @POST("profiler/answers")
    fun submitAnswers(@Body answers : List<ProfilerAnswer>) : Observable<ProfilerAnswerResponse>

    @GET("profiler/answers")
    fun getPreviousAnswers() : Observable<List<ProfilerAnswer>>

    @GET("profiler/progress")
    fun getProfilerProgress() : Observable<ProfilerProgress>

    @GET("profiler/questions/core")
    fun getCoreQuestions() : Observable<List<ProfilerQuestion>>

    @GET("profiler/questions/answered")
    fun getAnsweredQuestions() : Observable<List<ProfilerQuestion>>

    @GET("profiler/questions/advanced")
    fun getAdvancedProfile() : Observable<AdvancedProfile>

}
