package com.calrelor.mpa.data.services.retrofitapi

import em.g_2

import kp.a_2
import kp.o_2

interface SecurityTarget {

    /**
     * VerifyDevice is declared in this package, not in data.models.
     */
    @o_2("verify_device")
    fun verifyDevice(@a_2 body: VerifyDeviceBody): g_2<VerifyDevice>

}
