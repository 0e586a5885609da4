/*
 * Watches connectivity and forwards changes to NetworkObservable. start() posts register() to the
 * injected Handler once. register() asks ConnectivityManager for callbacks on non-restricted
 * networks. On each available or lost callback, a task runs 500 ms later that reads the current
 * availability and passes it to emitConnected, which emits only when the value differs from the
 * last one.
 */
package com.calrelor.baselib.common.system;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;

public class NetworkMonitor {

    NetworkObservable mNetworkObservable;

    Handler mHandler;

    Context mContext;

    boolean mStarted;

    /**
     * The annotation only silences lint and adds no version check at run time.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void register() {
        final NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
        final NetworkRequest request = builder.build();
        ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Availability is re-read when the delayed task runs instead of taken from the
                // callback, so both callbacks share the same logic and report the state at that
                // moment.
                mHandler.postDelayed(() -> mNetworkObservable.emitConnected(mNetworkObservable.isAvailable()), 500);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                mHandler.postDelayed(() -> mNetworkObservable.emitConnected(mNetworkObservable.isAvailable()), 500);
            }
        });

    }

    public synchronized void start() {
        if (!mStarted) {
            // Registration runs on the Handler's thread, not the caller's.
            mHandler.post(() -> register());
            // Set inside the lock right after posting, so a second start() is a no-op even before
            // register() has run.
            mStarted = true;
        }
    }
}
