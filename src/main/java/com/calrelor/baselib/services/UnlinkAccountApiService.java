package com.calrelor.baselib.services;

import app.network.request.BaseApiRequest;
import app.usercache.UserCache;

import com.calrelor.baselib.model.SmException;
import com.calrelor.baselib.utils.ApiErrorHandler;

import io.reactivex.Observable;

import java.io.IOException;

import app.logging.Logger2;
import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

// unlinks a third party account; toCache clears the disk cache of the user.
class UnlinkAccountApiService implements ApiService<String, String> {

    BaseApiRequest mGateway;
    ApiErrorHandler mErrorHandler;
    UserCache mDiskCache; // cleared by toCache

    /**
     * Emits no item and completes, so the cache step never supplies a result.
     */
    @Override public Observable<String> fromCache(final String thirdParty) {
        // nothing is cached for this request.
        return Observable.empty();
    }

    @Override public Observable<String> defer(final String thirdParty) {
        return Observable.defer(() -> {
            return Services.observeCacheElseApi(UnlinkAccountApiService.this, thirdParty, "unlink account");
        });
    }

    @Override public Observable<String> fromApi(final String thirdParty) {
        // A JSONException is only logged, which leaves "third_party" out of the body. A null
        // thirdParty throws NullPointerException instead.
        String jsonInput = new JSONObject() { {
            try {
                put("third_party", thirdParty.toLowerCase());
            } catch (JSONException e) {
                Logger2.logError(e);
            }
        } }.toString();
        return mGateway.newRequest("/me/unlink_third_party")
            .withBody(jsonInput)
            .post()
            .map(response -> {
                parseResponse(response); // an error in the response is thrown as SmException.
                // On success this emits the third party name it was given, not the response.
                return thirdParty;
            });
    }

    // throws SmException when the error handler finds an error; otherwise returns an empty string.
    @Override public String parseResponse(String response) throws SmException {
        mErrorHandler.parseJsonOrThrow(response);
        return "";
    }

    /**
     * Lets SmException, which wraps the IOException, leave toCache even though no throws clause
     * declares it.
     */
    @SneakyThrows
    @Override public void toCache(String ignoreKey, String response) {
        // Clears the user's whole disk cache; the key and the response are not used.
        try {
            mDiskCache.clearUserCache();
        } catch (IOException e) {
            throw new SmException(e);
        }
    }
}
