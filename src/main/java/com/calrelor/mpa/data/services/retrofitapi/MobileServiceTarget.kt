package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.BooleanDataResponse

import em.g_2

import kp.a_2
import kp.n_2

interface MobileServiceTarget {

    /**
     * This path starts with a slash, unlike most paths in the other targets.
     */
    @n_2("/api/v1/me")
    fun changePassword(@a_2 passwordBody: PasswordBody): g_2<BooleanDataResponse>

}
