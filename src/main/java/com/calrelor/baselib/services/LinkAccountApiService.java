/*
 * Links a third-party account to the current user by posting an identity token to the server
 * through Services.observeCacheElseApi. fromCache is always empty, so each call reaches fromApi.
 * On a successful reply the stream emits the third-party name from the input, and toCache then
 * clears the user disk cache. Error replies are turned into exceptions by the error handler and
 * end the stream.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.model.SmException;
import com.calrelor.baselib.utils.ApiErrorHandler;

import io.reactivex.Observable;
import app.network.request.BaseApiRequest;

import java.io.IOException;

import app.logging.Logger2;
import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import app.usercache.UserCache;

class LinkAccountApiService implements ApiService<LinkAccountApiService.Input, String> {

    /**
     * Carries the third-party name, which becomes the stream's value on success, and the token,
     * which is sent as the id_token field.
     */
    static class Input {
        final String thirdParty;
        final String token;

        public Input(final String thirdParty, final String token) {
            this.thirdParty = thirdParty;
            this.token = token;
        }

        @Override
        public String toString() {
            return "Input{"
                    + "thirdParty='" + thirdParty + '\''
                    + ", token='" + token + '\''
                    + '}';
        }
    }

    /**
     * The three fields are set after construction by LinkAccountApiService_MembersInjector, and
     * fromApi, toCache and parseResponse dereference them without checks.
     */
    BaseApiRequest           mGateway;
    ApiErrorHandler          mErrorHandler;
    UserCache                mDiskCache;

    LinkAccountApiService() {
    }

    @Override
    public Observable<String> defer(final Input input) {
        return Observable.defer(() -> Services.observeCacheElseApi(this, input, "link account"));
    }

    @Override
    public Observable<String> fromCache(final Input input) {
        return Observable.empty();
    }

    @Override
    public Observable<String> fromApi(final Input input) {
        final JSONObject jo = new JSONObject();
        try {
            // Only the token goes into the body; thirdParty is never sent and serves only as the
            // emitted result.
            jo.put("id_token", input.token);
        } catch (final JSONException e) {
            Logger2.logException(e);
        }
        return mGateway.newRequest("/auth/link_by_token")
                       .withBody(jo.toString())
                       .observe()
                       .map(response -> {
                           // Called for its side effect: parseJsonOrThrow throws on an error
                           // reply, so the return below is reached only for a success.
                           parseResponse(response);
                           return input.thirdParty;
                       });
    }

    @Override
    @SneakyThrows
    public void toCache(final Input input, final String output) {
        try {
            mDiskCache.clearUserCache();
        } catch (final IOException e) {
            throw new SmException(e);
        }
    }

    @Override
    public String parseResponse(final String response) throws SmException {
        // The parsed JSON is discarded; the empty string only satisfies the interface.
        mErrorHandler.parseJsonOrThrow(response);
        return "";
    }
}
