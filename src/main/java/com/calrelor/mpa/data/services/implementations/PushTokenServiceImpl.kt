package com.calrelor.mpa.data.services.implementations

import app.api.PushTokenApi
import app.ext.subscribeIoObserveMain
import com.calrelor.mpa.data.services.retrofitapi.PushBody
import com.calrelor.mpa.data.services.retrofitapi.PushTokenTarget
import com.calrelor.mpa.data.services.retrofitapi.PushWrapped
import em.g_2
import hp.l_2

internal class PushTokenServiceImpl(retrofit: l_2) : EndPageViewModel(retrofit, PushTokenTarget::class.java), PushTokenApi {
    /**
     * The token is wrapped twice, PushWrapped inside PushBody. Only the response's data field is
     * emitted as the Boolean result.
     */
    override fun updatePushToken(token: String): g_2<Boolean> {
        return (service as PushTokenTarget)
            .updatePushToken(PushBody(PushWrapped(token)))
            .X { it.data }
            .subscribeIoObserveMain()
    }
}
