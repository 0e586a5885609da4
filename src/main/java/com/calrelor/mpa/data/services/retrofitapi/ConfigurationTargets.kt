/*
 * Retrofit interface with one call that fetches the Configuration model as an RxJava Observable.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.Configuration

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
interface ConfigurationTargets {

    @GET("configuration")
    fun getConfiguration(@Header("ignoreCache") ignoreCache: Boolean,
                         @Header("shouldRequestCache") shouldRequestCache: Boolean = true,
                         @Query("email") email: String? = null): Observable<Configuration>
}
