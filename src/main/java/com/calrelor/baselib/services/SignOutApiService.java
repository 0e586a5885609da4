package com.calrelor.baselib.services;

import android.text.TextUtils;

import app.config.ThreadInfo;
import app.network.request.BaseApiRequest;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.model.ApiError;

import io.reactivex.Observable;

import java.util.HashMap;

import app.logging.Logger2;
// ApiService for signing out from our backend; the input is the bearer token.
public class SignOutApiService implements ApiService<String, String> {

    BaseApiRequest mGateway;
    PersistentStore mPersistentStore;
    SessionObservable mSessionMonitor;

    @Override public Observable<String> fromCache(final String bearerToken) {
        return null; // cache is not supported.
    }

    @Override public Observable<String> fromApi(final String bearerToken) {
        // The bearer token goes into the Authorization header exactly as given; no prefix is added
        // here.
        return mGateway.newRequest("/token")
            .withHeaders(new HashMap<String, String>() { {
                put("Authorization", bearerToken);
            } })
            .delete()
            .doOnError(e -> {
                notifySignedOut(); // the session ends even when the request fails.
            })
            .map(response -> {
                // The response body is discarded, and subscribers get one empty string.
                notifySignedOut();
                return "";
            });
    }

    @Override public String parseResponse(String response) {
        return null; // the response is ignored.
    }

    @Override public void toCache(final String ignored, String response) {
        // cache is not supported.
    }

    SignOutApiService() {
        // instances are created through SignOutApiService_Factory.
    }

    @Override public Observable<String> defer(final String bearerToken) {
        // Deferred so that nothing happens until subscription, including the signed-out event, and
        // each new subscription repeats the work.
        return Observable.defer(() -> {
            // null and "" both take this branch, because TextUtils.isEmpty accepts null.
            if (TextUtils.isEmpty(bearerToken)) {
                // without a bearer token only the local clean-up is done.
                Logger2.log("can't sign out with empty bearer token; just clean up user data and cache." + ThreadInfo
                        .describeCurrentThread());
                notifySignedOut();
                return Observable.just(""); // completes as if the request was successful.
            } else {
                return Services.observeApi(this, bearerToken, "sign out");
            }
        });
    }

    // emits the signed-out event to the session monitor.
    void notifySignedOut() {
        mSessionMonitor.emitSignedOut();
    }

    void notifyDeviceRevoked(ApiError error) {
        mSessionMonitor.emitDeviceRevoked(error);
    }
}
