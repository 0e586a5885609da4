/*
 * Broadcast receiver that, 500 ms after each broadcast, posts the network observable's current
 * availability through emitConnected. Its fields are filled from the component registry on the
 * first broadcast, while mNetworkObservable is still null.
 */
package com.calrelor.baselib.common.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import injection.ComponentRegistry;

import javax.inject.Inject;

public class ConnectivityMonitor extends BroadcastReceiver {

    @Inject
    NetworkObservable mNetworkObservable;

    @Inject
    Handler mHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only mNetworkObservable is checked; it and mHandler are injected together.
        if (mNetworkObservable == null) {
            ComponentRegistry.Instance.getComponent().injectConnectivityMonitor(this);
        }


        // Availability is read when the delayed task runs, not when the broadcast arrived.
        mHandler.postDelayed(() -> mNetworkObservable.emitConnected(mNetworkObservable.isAvailable()), 500);
    }
}
