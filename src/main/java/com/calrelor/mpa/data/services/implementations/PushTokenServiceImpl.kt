/*
 * Registers a push token through PushTokenTarget and reports the reply's data flag as an
 * Observable<Boolean>.
 */
package com.calrelor.mpa.data.services.implementations

import app.api.PushTokenApi
import app.ext.subscribeIoObserveMain
import com.calrelor.mpa.data.services.retrofitapi.PushBody
import com.calrelor.mpa.data.services.retrofitapi.PushTokenTarget
import com.calrelor.mpa.data.services.retrofitapi.PushWrapped
import io.reactivex.Observable
import retrofit2.Retrofit
internal class PushTokenServiceImpl(retrofit: Retrofit) : RetrofitServiceHolder(retrofit, PushTokenTarget::class.java), PushTokenApi {
    override fun updatePushToken(token: String): Observable<Boolean> {
        // The token is nested two levels deep, PushWrapped inside PushBody. The reply is unwrapped
        // to it.data before subscribeIoObserveMain is applied.
        return (service as PushTokenTarget)
            .updatePushToken(PushBody(PushWrapped(token)))
            .map { it.data }
            .subscribeIoObserveMain()
    }
}
