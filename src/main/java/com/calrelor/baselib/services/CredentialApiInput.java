/*
 * Collects request parameters for a credential call in a string-keyed map. setNonce,
 * setRefreshSession and setSsoSignIn each add their keys and return this, so calls can be chained.
 * The mPersistentStore, mClientId and mDeviceName fields must be set before the setters that read
 * them. isRefreshSession reports which kind of request the map describes by checking for the
 * device id key.
 */
package com.calrelor.baselib.services;

import dagger.Lazy;
import com.calrelor.baselib.common.system.PersistentStore;

import java.util.HashMap;
import java.util.Map;

class CredentialApiInput {
    private static final String DEVICE_ID_KEY = "deviceid";
    private static final String CLIENT_ID_KEY = "client_id";
    private static final String DEVICE_NAME_KEY = "device_name";
    private static final String NONCE_KEY = "nonce";
    private static final String COOKIE_KEY = "cookie";

    Map<String,Object> params = new HashMap<String, Object>();

    PersistentStore mPersistentStore;
    String mClientId;
    String mDeviceName;
    Lazy mLocationUtils;
    String mLocaleLanguage;

    public CredentialApiInput() {
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this object and
     * in toString().
     */
    Map<String, Object> getParams() {
        return params;
    }

    public boolean isRefreshSession() {
        // TODO: assert this.
        return this.params.containsKey(DEVICE_ID_KEY);
    }

    /**
     * A repeated call replaces the earlier nonce, because the map keeps one value per key.
     */
    CredentialApiInput setNonce(String nonce) {
        this.params.put(NONCE_KEY, nonce);
        return this;
    }

    /**
     * Needs mPersistentStore to be set, or this call throws; the device id key is added even if
     * the store returns null, so isRefreshSession() still becomes true.
     */
    CredentialApiInput setRefreshSession() {
        params.put(DEVICE_ID_KEY, mPersistentStore.getCredentialDeviceId());
        params.put(CLIENT_ID_KEY, mClientId);
        return this;
    }

    /**
     * Does not add the device id key, so isRefreshSession() stays false unless setRefreshSession()
     * is also called; both setters write the same client id key.
     */
    CredentialApiInput setSsoSignIn(String cookie) {
        params.put(COOKIE_KEY, cookie);
        params.put(CLIENT_ID_KEY, mClientId);
        params.put(DEVICE_NAME_KEY, mDeviceName);
        return this;
    }

    @Override
    public String toString() {
        return "CredentialApiInput{" +
                "params=" + params +
                '}';
    }
}
