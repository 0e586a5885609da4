/*
 * Sends a password change through MobileServiceTarget and reduces the reply to its data flag as an
 * Observable<Boolean>.
 */
package com.calrelor.mpa.data.services.implementations

import app.api.PasswordApi
import app.ext.subscribeIoObserveMain
import com.calrelor.mpa.data.services.retrofitapi.MobileServiceTarget
import com.calrelor.mpa.data.services.retrofitapi.PasswordBody
import io.reactivex.Observable
import retrofit2.Retrofit
internal class ChangePasswordImpl(retrofit: Retrofit) : RetrofitServiceHolder(retrofit, MobileServiceTarget::class.java), PasswordApi {
    override fun changePassword(oldPassword: String, newPassword: String, email:String, clientId: String): Observable<Boolean> {
        // PasswordBody takes the old password, the new password and the client id in that order.
        // The reply is unwrapped to its data field before subscribeIoObserveMain is applied.
        return (service as MobileServiceTarget)
            .changePassword(PasswordBody(oldPassword, newPassword, clientId))
            .map { it.data }
            .subscribeIoObserveMain()
    }
}
