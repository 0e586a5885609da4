package com.calrelor.baselib.services;

import com.calrelor.baselib.model.SmException;

import em.g_2;

/**
 * An api call broken into its parts:
 *  fromApi(): fetch data from the api.
 *  fromCache(): load previously fetched data from the cache.
 *  toCache(): store data in the cache.
 *  parseResponse(): turn the raw response string into the output type.
 *  defer(): decide whether to fetch from the cache or from the api.
 */
public interface ApiService<I,O>{
    g_2<O> fromApi(I input);
    /**
     * Takes the same input type as fromApi, so one input value can address both sources.
     */
    g_2<O> fromCache(I cacheInput);
    /**
     * Parse failures surface as SmException, whose ApiError the shared error helpers read.
     */
    O parseResponse(String rawResponse) throws SmException;
    void toCache(I input, O output);
    g_2<O> defer(I input);
}
