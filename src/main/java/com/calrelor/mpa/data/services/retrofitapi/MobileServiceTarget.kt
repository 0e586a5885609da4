/*
 * Retrofit interface with one PUT that sends a PasswordBody and emits a BooleanDataResponse.
 */
package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.BooleanDataResponse

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.PUT
interface MobileServiceTarget {

    /**
     * The leading slash makes Retrofit resolve this path against the host root, not the base URL's
     * path.
     */
    @PUT("/api/v1/me")
    fun changePassword(@Body passwordBody: PasswordBody): Observable<BooleanDataResponse>

}
