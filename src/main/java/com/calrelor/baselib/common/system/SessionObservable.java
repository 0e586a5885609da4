/*
 * Broadcasts session events, each a Type plus an optional ApiError, and answers whether the stored
 * credential can be used. Being signed in means PersistentStore holds a device id. Being ready
 * also needs a credential timestamp, which onGetCredential sets and which the sign-out, expiry and
 * device-revoked emitters clear before emitting. isFresh limits a ready credential to one hour
 * from that timestamp.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.baselib.model.ApiError;
import com.calrelor.foundation.rx.DataObservable;

import app.logging.Logger2;
public class SessionObservable extends DataObservable<SessionObservable.Event> {

    public static class Event {
        public final Type type;
        public final ApiError error;

        Event(Type type, ApiError error) {
            this.type = type;
            this.error = error;
        }
    }

    public enum Type {
        SESSION_EXPIRED,
        SIGNED_IN,
        SESSION_REFRESHED,
        SIGNED_OUT,
        SWITCHED_ACCOUNT,
        DEVICE_REVOKED,
        MAINTENANCE_HEADER_DETECTED,
        ENVIRONMENT_CHANGED
    }

    PersistentStore mPersistentStore;

    Long mCredentialTimeStamp;

    synchronized Long getCredentialTimeStamp() {
        return mCredentialTimeStamp;
    }

    synchronized void setCredentialTimeStamp(Long mCredentialTimeStamp) {
        this.mCredentialTimeStamp = mCredentialTimeStamp;
    }

    public void onGetCredential() {
        setCredentialTimeStamp(System.currentTimeMillis());
    }

    public boolean isFresh() {
        if (isReady()) {
            final Long stamp$ = getCredentialTimeStamp();
            // isReady saw a stamp, but another thread may reset it before this read, and 0 then
            // makes the result false. For example, a stamp of 1000 and a current time of 3601000
            // are exactly 3600000 apart and still fresh; one millisecond later they are not.
            final long stamp = stamp$ != null ? stamp$ : 0;
            return System.currentTimeMillis() - stamp <= 3600000; // keep credentials fresh for 1 hour
        }
        return false;
    }

    public boolean isSignedIn() {
        return mPersistentStore.getCredentialDeviceId() != null;
    }

    public boolean isReady() {
        return getCredentialTimeStamp() != null && isSignedIn();
    }

    /**
     * Does not set the timestamp; isReady stays false until onGetCredential runs.
     */
    public void emitSignedIn() {
        Logger2.debug("signed in");
        emit(new Event(Type.SIGNED_IN, null));
    }

    public void emitSignedOut() {
        Logger2.info("signed out");
        // Reset before emitting so subscribers already see isReady as false; emitExpired and
        // emitDeviceRevoked do the same.
        setCredentialTimeStamp(null);
        emit(new Event(Type.SIGNED_OUT, null));
    }

    public void emitExpired(ApiError error) {
        Logger2.info("session expired");
        setCredentialTimeStamp(null);
        emit(new Event(Type.SESSION_EXPIRED, error));
    }

    public void emitSessionRefreshed() {
        Logger2.debug("session refreshed");
        emit(new Event(Type.SESSION_REFRESHED, null));
    }

    public void emitSwitchedAccount() {
        Logger2.debug("switched account");
        emit(new Event(Type.SWITCHED_ACCOUNT, null));
    }

    public void emitDeviceRevoked(ApiError error) {
        Logger2.info("device revoked");
        setCredentialTimeStamp(null);
        emit(new Event(Type.DEVICE_REVOKED, error));
    }

    public void emitMaintenanceHeaderDetected() {
        emit(new Event(Type.MAINTENANCE_HEADER_DETECTED, null));
    }

    public void emitEnvironmentChanged() {
        emit(new Event(Type.ENVIRONMENT_CHANGED, null));
    }
}
