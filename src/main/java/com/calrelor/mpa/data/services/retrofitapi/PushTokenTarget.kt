/*
 * Retrofit interface with one PATCH to the host-root path /api/v1/me/push_token that sends a
 * PushBody and emits a BooleanDataResponse.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.BooleanDataResponse

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.PATCH
interface PushTokenTarget {

    @PATCH("/api/v1/me/push_token")
    fun updatePushToken(@Body passwordBody: PushBody): Observable<BooleanDataResponse>

}
