/*
 * Fetches the configuration through the Retrofit interface that the holder base class creates on
 * first use, and turns the call into an Observable via toStream.
 */
package com.calrelor.mpa.data.services.implementations

import app.api.ConfigurationService
import com.calrelor.mpa.data.models.Configuration
import com.calrelor.mpa.data.services.retrofitapi.ConfigurationTargets
import io.reactivex.Observable
import app.ext.toStream
import retrofit2.Retrofit

class ConfigurationServiceImpl(retrofit: Retrofit): RetrofitServiceHolder(
    retrofit = retrofit,
    clazz = ConfigurationTargets::class.java
), ConfigurationService {

    override fun getConfiguration(forceFetch: Boolean, languageId: String?): Observable<Configuration> {
        // The base class was given ConfigurationTargets as the v1 class, so the cast matches;
        // forceFetch reaches the call as ignoreCache.
        return (service as ConfigurationTargets)
            .getConfiguration(
                ignoreCache = forceFetch
            )
            .toStream()
    }
}
