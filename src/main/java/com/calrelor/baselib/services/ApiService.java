package com.calrelor.baselib.services;

import com.calrelor.baselib.model.SmException;

import io.reactivex.Observable;
/**
 * An api call broken into its parts:
 *  fromApi(): fetch data from the api.
 *  fromCache(): load previously fetched data from the cache.
 *  toCache(): store data in the cache.
 *  parseResponse(): turn the raw response string into the output type.
 *  defer(): decide whether to fetch from the cache or from the api.
 */
public interface ApiService<I,O>{
    Observable<O> fromApi(I input);
    /**
     * Takes the same input type as fromApi, so one input value can address both sources.
     */
    Observable<O> fromCache(I cacheInput);
    /**
     * Parse failures surface as SmException, whose ApiError the shared error helpers read.
     */
    O parseResponse(String rawResponse) throws SmException;
    void toCache(I input, O output);
    Observable<O> defer(I input);
}
