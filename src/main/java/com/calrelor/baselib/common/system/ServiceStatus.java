/*
 * Reports whether the service is usable, meaning the network is up and maintenance is off, and
 * emits a Boolean only when that answer changes. start() subscribes once to both sources. Each
 * update from either source recomputes availability and compares it with the last value reported.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.foundation.rx.DataObservable;

import status.StatusObserver;

public class ServiceStatus {

    public interface Host {
        boolean run(Runnable runner);
        void observeUi(StatusObserver observer);
        void observeStatus(StatusObserver observer);
    }

    public interface Agent {
        Host getHost(Object client);
        boolean isServiceAvailable();
    }

    public static class Observable extends DataObservable {
        MaintenanceObservable maintenanceObservable;
        NetworkObservable networkObservable;

        boolean started;
        boolean informedStatus;

        public boolean isAvailable() {
            return isNetworkAvailable() && !isUnderMaintenance();
        }

        public boolean isNetworkAvailable() {
            return networkObservable.isAvailable();
        }
        public boolean isUnderMaintenance() {
            return maintenanceObservable.isOn();
        }

        public void start() {
            if (_start()) {
                networkObservable.get().subscribe(b -> checkStatus());
                maintenanceObservable.get().subscribe(b -> checkStatus());
            }
        }

        /**
         * Only the first caller flips started, under the lock, and records the current
         * availability as the baseline. As a result start() never subscribes twice and the initial
         * state emits nothing.
         */
        public boolean _start() {
            synchronized (this) {
                if (!started) {
                    started = true;
                    informedStatus = isAvailable();
                    return true;
                }
            }
            return false;
        }
        /**
         * Returns null for no change. For example, with a baseline of true, a network loss gives
         * false; a maintenance update while still offline then gives null.
         */
        private Boolean _checkStatus() {
            synchronized (this) {
                final boolean available = isAvailable();
                if (informedStatus != available)
                    return informedStatus = available;
            }
            return null;
        }

        private void checkStatus() {
            final Boolean data = _checkStatus();
            if (data != null)
                emit(data);
        }
    }
}
