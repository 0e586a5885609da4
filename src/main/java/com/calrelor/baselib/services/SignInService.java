/*
 * Obtains session credentials by three routes: a token sign-in through Auth0CredentialApiService,
 * an SSO sign-in through CredentialApiService, and a session refresh. refreshSession returns
 * stored credential data when the session monitor reports the session as fresh. Otherwise it
 * requests a new credential and hands the device to the sign-out service when the error is a 401
 * whose body contains a fixed code.
 */
package com.calrelor.baselib.services;

import dagger.Lazy;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.model.ApiError;
import com.calrelor.baselib.model.SmException;

import app.plan.Credential;

import io.reactivex.Observable;
import app.logging.Logger2;
import app.config.ThreadInfo;

/**
 * Call credential or sign in service, get credential
 */
public class SignInService {
    CredentialApiService mCredentialApiService;
    /**
     * Lazy, so the sign-out service is created only the first time a revoked-device error is
     * handled.
     */
    Lazy<SignOutService> mSignOutService;
    Auth0CredentialApiService mAuth0CredentialApiService;
    SessionObservable mSessionMonitor;
    PersistentStore mPersistentStore;

    public Observable<Credential> signIn(final String accessToken) {
        // The lambda is a Kotlin function type, which is why it returns Unit.INSTANCE explicitly;
        // the SSO call below passes a lambda without such a return.
        return mAuth0CredentialApiService.getCredential(i -> { i.setSignIn(accessToken); return kotlin.Unit.INSTANCE; });
    }

    public Observable<Credential> signInWithSso(final String ssoToken) {
        return mCredentialApiService.getCredential(i -> i.setSsoSignIn(ssoToken));
    }

    public Observable<Credential> refreshSession() {
        if (mSessionMonitor.isFresh()) {
            Logger2.debug("skip refreshing token");
            // No request is made in this branch; the Credential's first argument is null, and only
            // the stored token and device ID are filled in.
            return Observable.just(new Credential(null, mPersistentStore.getCredentialToken(), mPersistentStore.getCredentialDeviceId()));
        }

        return mCredentialApiService.getCredential(i -> i.setRefreshSession())
                .doOnError(e -> {
                    final Throwable swallowed = e;
                    Logger2.logError(swallowed, "refreshSession failed" + ThreadInfo.describeCurrentThread());
                    final ApiError apiError = SmException.getApiError(swallowed);
                    if (apiError != null) {
                        // Sign-out is triggered only when both conditions hold; any other error,
                        // or one without an ApiError, is just logged.
                        if (apiError.statusCode == 401 && apiError.responseBodyContains("223452")) {
                            Logger2.warn("Device revoked during session refresh; clear credential"
                                    + " - http code: " + apiError.statusCode
                                    + ", message: " + apiError.responseBody);
                            mSignOutService.get().onRevokeDevice(apiError);
                        }
                    }
                });
    }

}
