/*
 * Sends a device verification request for an email address through the Retrofit interface that the
 * base class creates on first use, in its v2 slot.
 */
package com.calrelor.mpa.data.services.implementations

import app.api.DeviceVerificationApi
import com.calrelor.mpa.data.services.retrofitapi.SecurityTarget
import com.calrelor.mpa.data.services.retrofitapi.VerifyDevice
import com.calrelor.mpa.data.services.retrofitapi.VerifyDeviceBody
import io.reactivex.Observable
import retrofit2.Retrofit

class VerificationServiceImpl(retrofit: Retrofit): RetrofitServiceHolder(
    retrofitV2 = retrofit,
    clazzV2 = SecurityTarget::class.java
),
    DeviceVerificationApi {
    override fun verifyDevice(email: String): Observable<VerifyDevice> {
        // Only the v2 slot is configured here, so this must read serviceV2; reading service would
        // throw IllegalArgumentException because no v1 Retrofit was given.
        return (serviceV2 as SecurityTarget).verifyDevice(VerifyDeviceBody(email = email))
    }
}
