/*
 * Declares Retrofit calls that change the signed-in account, each returning an RxJava Observable
 * that emits a BooleanDataResponse parsed from the reply.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.BooleanDataResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.PUT

/**
 * Account data management calls.
 */
interface AuthenticationTargets {

    @PUT("/api/v1/me")
    fun changePassword(@Body passwordBody: PasswordBody): Observable<BooleanDataResponse>

    /**
     * Uses PATCH on a sub-path of the same account resource, so only the push token is sent and
     * updated.
     */
    @PATCH("/api/v1/me/push_token")
    fun updatePushToken(@Body body: PushBody): Observable<BooleanDataResponse>
}
