package com.calrelor.mpa.data.services.implementations

import app.api.SurveyHomeApi
import app.ext.mapSuccessToBoolean
import app.ext.subscribeIoObserveMain
import com.calrelor.mpa.data.models.SurveyHomePageResponse
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.retrofitapi.DismissBody
import com.calrelor.mpa.data.services.retrofitapi.SurveyHomeBody
import com.calrelor.mpa.data.services.retrofitapi.SurveyHomePageTarget
import io.reactivex.Observable
import retrofit2.Retrofit
internal class SurveyHomeServiceImpl(retrofit: Retrofit) : RetrofitServiceHolder(retrofit, SurveyHomePageTarget::class.java), SurveyHomeApi {
    /**
     * Callers see only a Boolean for the dismissal, produced by mapSuccessToBoolean.
     */
    override fun dismissMessage(messageId: String): Observable<Boolean> {
        return (service as SurveyHomePageTarget)
            .dismissMessage(DismissBody(messageId))
            .subscribeIoObserveMain()
            .mapSuccessToBoolean()
    }

    override fun getSurveyHomePageData(
        pushAllowed: Boolean,
        integrityToken: String
    ): Observable<SurveyHomePageResponse> {
        // The geo state is always sent as AllowedAlways, whatever the caller does. Only
        // pushAllowed and integrityToken come from the arguments, and they are placed in that
        // order in SurveyHomeBody.
        return (service as SurveyHomePageTarget)
            .getSurveyHomePageData(
                SurveyHomeBody(
                    UserData.GeoStateValue.AllowedAlways(),
                    pushAllowed,
                    integrityToken
                )
            )
            .subscribeIoObserveMain()
    }
}
