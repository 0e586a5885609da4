package com.calrelor.mpa.data.services.implementations

import retrofit2.Retrofit

/**
 * Base class that provides lazy initialization of a Retrofit service.
 */
 open class RetrofitServiceHolder(
    retrofit: Retrofit? = null,
    clazz: Class<*>? = null,
    retrofitV2: Retrofit? = null,
    clazzV2: Class<*>? = null
) {
    /**
     * Lazy initialized service using Retrofit's create method
     */
    val service: Any by lazy {
        // Runs on first access only, so a subclass that passes no v1 Retrofit fails here rather
        // than at construction.
        retrofit?.create(clazz) ?: throw IllegalArgumentException("Service v1 not created")
    }

    /**
     * The v2 service is built lazily too, so holders that pass only a v1 Retrofit throw here only
     * if serviceV2 is read.
     */
    val serviceV2: Any by lazy {
        retrofitV2?.create(clazzV2) ?: throw IllegalArgumentException("Service v2 not created")
    }
}
