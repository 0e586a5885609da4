/*
 * Confirms the server answers. fromApi requests /ping and maps the reply to true, or fails the
 * stream when the error handler rejects it. defer puts off that work until subscription, and no
 * cache is kept.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.baselib.model.SmException;
import com.calrelor.baselib.services.ApiService;
import com.calrelor.baselib.services.Services;
import com.calrelor.baselib.utils.ApiErrorHandler;

import app.network.request.BaseApiRequest;

import io.reactivex.Observable;
// Pings the server through the /ping endpoint
class PingApiService implements ApiService<Void, Boolean> {

    BaseApiRequest mGateway;
    ApiErrorHandler mErrorHandler;

    @Override
    public Observable<Boolean> fromCache(Void aVoid) {
        return null;
    }

    @Override
    public void toCache(Void aVoid, Boolean aBoolean) {
    }

    @Override
    public Observable<Boolean> fromApi(Void aVoid) {
        return mGateway.request("/ping").observe()
                .map(this::parseResponse);
    }

    @Override
    public Observable<Boolean> defer(Void aVoid) {
        // Observable.defer calls observeApi anew for each subscriber, so nothing runs when defer
        // itself is called.
        return Observable.defer(() -> Services.observeApi(this, aVoid, "ping server"));
    }

    @Override
    public Boolean parseResponse(String response) throws SmException {
        // Throws SmException for a response the handler rejects; otherwise the content is
        // discarded and only true is returned.
        mErrorHandler.parseJsonOrThrow(response);
        return true;
    }
}
