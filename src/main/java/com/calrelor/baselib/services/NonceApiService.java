/*
 * Fetches a server nonce and turns it into a signed value. fromApi makes a fresh client nonce and
 * posts it, together with the vendor ID, to the nonce endpoint. It then reads the nonce field of
 * the reply and emits SignatureUtil.hmacSha256 of the client nonce and that server nonce. Calls go
 * through Services.observeApi, which uses only fromApi.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.model.SmException;
import com.calrelor.baselib.utils.ApiErrorHandler;

import app.auth.SignatureUtil;

import io.reactivex.Observable;
import app.network.request.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get nonce and cnonce
 */
public class NonceApiService implements ApiService<Void, String> {

    /**
     * Key names used in the request body.
     */
    static final String CNONCE_KEY = "cnonce";
    static final String VENDOR_KEY = "vendor";

    /**
     * Set by NonceApiService_MembersInjector from a String provider; with org.json, putting a null
     * value leaves the vendor key out of the body.
     */
    String mVendorId;
    BaseApiRequest          mGateway;
    ApiErrorHandler         mErrorHandler;

    @Override
    public Observable<String> defer(final Void input) {
        // Because defer rebuilds the observable for each subscription, every subscription gets a
        // new client nonce and a new request.
        return Observable.defer(() -> Services.observeApi(this, null, "get nonce"));
    }

    @Override
    public Observable<String> fromCache(final Void input) {
        /* nonces are never cached */
        return null;
    }

    @Override
    public Observable<String> fromApi(final Void input) {
        final JSONObject jo = new JSONObject();
        // cnonce is captured by the map below, so the HMAC uses the same value that was sent in
        // the body.
        final String cnonce = SignatureUtil.generateNonce();
        try {
            jo.put(CNONCE_KEY, cnonce);
            jo.put(VENDOR_KEY, mVendorId);
        } catch (final JSONException e) {
            // If the body cannot be built, the exception is handed to Observable.J and no request is
            // sent.
            return Observable.error(e);
        }
        return mGateway.newRequest("/nonce")
                       .withBody(jo.toString())
                       .observe()
                       .map(response -> SignatureUtil.hmacSha256(cnonce, parseResponse(response)));
    }

    @Override
    public void toCache(final Void input, final String output) {
        /* nonces are never cached */
    }

    @Override
    public String parseResponse(final String response) throws SmException {
        final JSONObject jo = mErrorHandler.parseJsonOrThrow(response);
        // optString yields an empty string when the reply has no nonce field, and that empty
        // string is then hashed instead of being reported as an error.
        return jo.optString("nonce");
    }

    NonceApiService() {
    }
}
