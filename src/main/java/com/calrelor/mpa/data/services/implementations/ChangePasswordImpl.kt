package com.calrelor.mpa.data.services.implementations

import app.api.PasswordApi
import app.ext.subscribeIoObserveMain
import com.calrelor.mpa.data.services.retrofitapi.MobileServiceTarget
import com.calrelor.mpa.data.services.retrofitapi.PasswordBody
import em.g_2
import hp.l_2

internal class ChangePasswordImpl(retrofit: l_2) : EndPageViewModel(retrofit, MobileServiceTarget::class.java), PasswordApi {
    /**
     * PasswordBody takes the old password first and then the new one, the reverse of this method's
     * parameter order. Keep the arguments matched when editing.
     */
    override fun changePassword(newPassword: String, oldPassword: String, email:String, clientId: String): g_2<Boolean> {
        return (service as MobileServiceTarget)
            .changePassword(PasswordBody(oldPassword, newPassword, clientId))
            .X { it.data }
            .subscribeIoObserveMain()
    }
}
