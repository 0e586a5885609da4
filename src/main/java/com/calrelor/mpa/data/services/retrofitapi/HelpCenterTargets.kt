/*
 * Declares one Retrofit call that fetches the help topics as a HelpCenterResult.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.HelpCenterResult
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Help Center management calls.
 */
interface HelpCenterTargets {

    /**
     * The path has no leading slash, so it resolves against the Retrofit base URL; locale,
     * platform and app are fixed in the query.
     */
    @GET("mobToC?l=en_US&plat=Android&app=Rewards")
    fun getHelpTopics(): Observable<HelpCenterResult>
}
