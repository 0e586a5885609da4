package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.BooleanDataResponse

import em.g_2

import kp.a_2
import kp.p_2

interface PushTokenTarget {

    /**
     * Absolute path; the body nests the token inside a tokens object.
     */
    @p_2("/api/v1/me/push_token")
    fun updatePushToken(@a_2 passwordBody: PushBody): g_2<BooleanDataResponse>

}
