/*
 * Obtains a login credential in two steps. getCredential first fetches a nonce, puts it on a fresh
 * input from the provider, lets the caller adjust that input, and then returns defer(input).
 * fromApi posts the input's params as JSON to "/token", turns the reply into a Credential through
 * the error handler, and then applies side effects. Those side effects mark the session, store the
 * credential, log it, and emit either a sign-in or a refresh event. All collaborators are package
 * fields filled after construction by the generated injector, so calls before injection would meet
 * null fields.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.model.SmException;
import com.calrelor.baselib.utils.ApiErrorHandler;

import io.reactivex.Observable;
import javax.inject.Provider;
import app.logging.Logger2;
import org.json.JSONObject;

import app.plan.Credential;

import app.network.request.BaseApiRequest;

import io.reactivex.functions.Consumer;

/**
 * ApiService can perform three main tasks.
 *  1. Call API to fetch data.
 *  2. Read data from cache.
 *  3. Put data into cache.
 */
public class CredentialApiService implements ApiService<CredentialApiInput, Credential> {

    // Gateway object for making requests to the webservice
    BaseApiRequest mGateway;

    ApiErrorHandler mErrorHandler;

    // Reference to the provider object for making credential requests
    Provider<CredentialApiInput> mInputProvider;

    PersistentStore mPersistentStore;

    SessionObservable mSessionMonitor;

    NonceApiService mNonceApiService;

    /**
     * Package-private so that the factory in this package can create the service; fields are set
     * afterwards by the injector.
     */
    CredentialApiService(){
    }

    @Override
    public Observable<Credential> defer(CredentialApiInput CredentialApiInput) {
        // Observable.defer delays building the pipeline until subscription, so each subscriber
        // triggers its own call instead of sharing one.
        return Observable.defer(() -> Services.observeApi(this, CredentialApiInput, "refresh credential: " + CredentialApiInput));
    }

    @Override
    public Observable<Credential> fromCache(CredentialApiInput CredentialApiInput) {
        return null;
    }

    @Override
    public void toCache(CredentialApiInput CredentialApiInput, Credential object) {

    }

    /**
     * call API and send request to backend
     */
    @Override
    public Observable<Credential> fromApi(CredentialApiInput input) {
        // The input's params are serialized into a JSON object string that becomes the request
        // body.
        String body = new JSONObject(input.getParams()).toString();
        return mGateway.newRequest("/token")
                .body(body)
                .execute().map(this::parseResponse)
                .doOnNext((freshCredential) -> {
                    mSessionMonitor.onGetCredential();
                    mPersistentStore.setCredential(freshCredential);
                    Logger2.log("fresh credential: " + freshCredential);
                    // isRefreshSession false means a first login and emits signed-in; true means a
                    // renewal of an existing session and emits session-refreshed.
                    if (!input.isRefreshSession()) {
                        mSessionMonitor.emitSignedIn();
                    } else {
                        mSessionMonitor.emitSessionRefreshed();
                    }
                });
    }

    @Override
    public Credential parseResponse(String json) throws SmException {
        // parseJsonOrThrow either yields the reply as a JSONObject or throws SmException, which
        // then surfaces as an error in the fromApi stream.
        JSONObject jsonArray = mErrorHandler.parseJsonOrThrow(json);
        return new Credential(jsonArray);
    }

    // Fetches a nonce first, then requests a credential with it
    Observable<Credential> getCredential(Consumer<CredentialApiInput> inputConsumer) {
        // The nonce request comes first; the credential call starts only after a nonce is emitted,
        // and an error from the nonce call ends the chain without a credential request.
        return mNonceApiService.defer(null).flatMap(nonce -> {
                    // A new input is taken from the provider on each call, so changes made by one
                    // caller's consumer never reach another request.
                    CredentialApiInput input = mInputProvider.get()
                            .setNonce(nonce);
                    // The consumer runs before defer so its edits are included in the request; if
                    // it throws, flatMap passes that exception downstream as an error.
                    inputConsumer.accept(input);
                    return defer(input);
                }
        );
    }
}
