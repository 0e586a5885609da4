/*
 * Holds the last network availability seen, seeded from ApiConstants at construction, and emits a
 * value only when a new reading differs from it.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.foundation.rx.DataObservable;

import app.config.ApiConstants;

public class NetworkObservable extends DataObservable<Boolean> {

    ApiConstants mNetwork;

    Boolean mAvailable;

    public NetworkObservable(ApiConstants network) {
        mNetwork = network;
        mAvailable = network.isNetworkAvailable();
    }


    void emitConnected(Boolean connected) {
        // With no change nothing is emitted, so repeated callbacks that report the same state are
        // collapsed into one emission.
        if (hasChanged(connected)) {
            emit(connected);
        }
    }

    boolean hasChanged(Boolean available) {
        // The compare and the update happen under one lock, so two racing callers cannot both
        // report the same change.
        synchronized (this) {
            if (mAvailable != available) {
                mAvailable = available;
                return true;
            }
            else {
                return false;
            }
        }
    }

    public boolean isAvailable() {
        // Queries ApiConstants on each call instead of returning the cached mAvailable.
        return mNetwork.isNetworkAvailable();
    }
}
