/*
 * Serves profiler questions, answers, progress and the advanced profile through ProfilerTarget,
 * built over two Retrofit instances. The advanced profile is fetched through serviceV2 from the
 * second instance. Every other call goes through service from the first. Each result gets
 * subscribeIoObserveMain.
 */
package com.calrelor.mpa.data.services.implementations

import app.api.ProfilerApi
import app.ext.subscribeIoObserveMain
import com.calrelor.mpa.data.models.AdvancedProfile
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.data.models.ProfilerAnswerResponse
import com.calrelor.mpa.data.models.ProfilerProgress
import com.calrelor.mpa.data.models.ProfilerQuestion
import com.calrelor.mpa.data.services.retrofitapi.ProfilerTarget
import io.reactivex.Observable
import retrofit2.Retrofit
/**
 * Both holders use the same ProfilerTarget interface, so the two differ only in which Retrofit
 * each is paired with in RetrofitServiceHolder.
 */
internal class ProfilerServiceImpl(retrofit: Retrofit, retrofitV2: Retrofit) : RetrofitServiceHolder(retrofit, ProfilerTarget::class.java, retrofitV2, ProfilerTarget::class.java), ProfilerApi {
    override fun getAdvancedProfile(): Observable<AdvancedProfile> {
        return (serviceV2 as ProfilerTarget)
            .getAdvancedProfile()
            .subscribeIoObserveMain()
    }

    override fun getAnsweredQuestions(): Observable<List<ProfilerQuestion>> {
        return (service as ProfilerTarget)
            .getAnsweredQuestions()
            .subscribeIoObserveMain()
    }

    override fun getCoreQuestions(): Observable<List<ProfilerQuestion>> {
        return (service as ProfilerTarget)
            .getCoreQuestions()
            .subscribeIoObserveMain()
    }

    override fun getPreviousAnswers(): Observable<List<ProfilerAnswer>> {
        return (service as ProfilerTarget)
                .getPreviousAnswers()
                .subscribeIoObserveMain()
    }

    override fun getProfilerProgress(): Observable<ProfilerProgress> {
        return (service as ProfilerTarget)
                .getProfilerProgress()
                .subscribeIoObserveMain()
    }

    /**
     * The answer list goes to submitAnswers unchanged, with no filtering or empty-list check here.
     * The ProfilerAnswerResponse is returned as received.
     */
    override fun submitProfilerAnswers(answers: List<ProfilerAnswer>): Observable<ProfilerAnswerResponse> {
        return (service as ProfilerTarget)
            .submitAnswers(answers)
            .subscribeIoObserveMain()
    }
}
