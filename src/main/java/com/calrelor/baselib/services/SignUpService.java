package com.calrelor.baselib.services;

import app.plan.Credential;

import io.reactivex.Observable;

public class SignUpService {
    Auth0CredentialApiService mAuth0CredentialApiService; // injected

    // requests a credential with the sign-up connection set on the input.
    public Observable<Credential> signUp(final String connection) {
        // The lambda only sets the connection on the request input. The connection string is
        // passed on unchecked.
        return mAuth0CredentialApiService.getCredential(input -> { input.setSignUp(connection); return kotlin.Unit.INSTANCE; });
    }
}
