/*
 * Retrofit interface that posts a VerifyDeviceBody to verify_device and emits the parsed
 * VerifyDevice.
 */
package com.calrelor.mpa.data.services.retrofitapi

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
interface SecurityTarget {

    @POST("verify_device")
    fun verifyDevice(@Body body: VerifyDeviceBody): Observable<VerifyDevice>

}
