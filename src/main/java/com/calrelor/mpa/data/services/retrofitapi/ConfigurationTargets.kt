package com.calrelor.mpa.data.services.retrofitapi

import com.calrelor.mpa.data.models.Configuration

import em.g_2

import kp.f_2
import kp.i_2
import kp.t_2

interface ConfigurationTargets {

    /**
     * ignoreCache has no default and must always be passed; email defaults to null when omitted.
     */
    @f_2("configuration")
    fun getConfiguration(@i_2("ignoreCache") ignoreCache: Boolean,
                         @i_2("shouldRequestCache") shouldRequestCache: Boolean = true,
                         @t_2("email") email: String? = null): g_2<Configuration>
}
