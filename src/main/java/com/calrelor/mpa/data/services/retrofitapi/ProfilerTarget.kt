package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.AdvancedProfile
import com.calrelor.mpa.data.models.ProfilerAnswer
import com.calrelor.mpa.data.models.ProfilerAnswerResponse
import com.calrelor.mpa.data.models.ProfilerProgress
import com.calrelor.mpa.data.models.ProfilerQuestion

import em.g_2

import kp.a_2
import kp.f_2
import kp.o_2

interface ProfilerTarget {

    /**
     * Shares the profiler/answers path with getPreviousAnswers, but sends the answer list as its
     * body.
     */
    @o_2("profiler/answers")
    fun submitAnswers(@a_2 answers : List<ProfilerAnswer>) : g_2<ProfilerAnswerResponse>

    @f_2("profiler/answers")
    fun getPreviousAnswers() : g_2<List<ProfilerAnswer>>

    @f_2("profiler/progress")
    fun getProfilerProgress() : g_2<ProfilerProgress>

    @f_2("profiler/questions/core")
    fun getCoreQuestions() : g_2<List<ProfilerQuestion>>

    @f_2("profiler/questions/answered")
    fun getAnsweredQuestions() : g_2<List<ProfilerQuestion>>

    /**
     * Returns a single AdvancedProfile, unlike the list-returning question calls above.
     */
    @f_2("profiler/questions/advanced")
    fun getAdvancedProfile() : g_2<AdvancedProfile>

}
