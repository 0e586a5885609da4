package com.calrelor.baselib.services;

import app.config.ApiConstants;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.model.ApiError;

import io.reactivex.Observable;

// public sign out request.
public class SignOutService {

    SignOutApiService mApiService;
    ApiConstants mNetwork;
    PersistentStore mPersistentStore;

    private void clearCredential() {
        mPersistentStore.clearCredential();
    }

    /**
     * Clears locally and emits signed-out only; no request is sent.
     */
    public void onDeleteUser() {
        clearCredential();
        mApiService.notifySignedOut();
    }

    /**
     * Same as onDeleteUser, except that it reports device-revoked with the given error.
     */
    public void onRevokeDevice(ApiError error) {
        clearCredential();
        mApiService.notifyDeviceRevoked(error);
    }

    // clear the stored credential; then, sign out the issued bearer token on backend.
    public Observable<String> signOut() {
        String bearerToken = mNetwork.getToken();
        clearCredential(); // clear persistent store before making sign out REST request.
        // The credential is already cleared when this returns, even if nobody subscribes.
        return mApiService.defer(bearerToken);
    }
}
