/*
 * start() subscribes once to the session event stream. The first MAINTENANCE_HEADER_DETECTED event
 * sets isOn, emits true and schedules a ping on the lazily fetched Handler. A failed ping
 * schedules another one, so retries continue until a ping succeeds, which clears isOn and emits
 * false. Header events that arrive while isOn is already true are dropped. All reads and writes of
 * isOn and started go through the object's monitor.
 */
package com.calrelor.baselib.common.system;

import io.reactivex.schedulers.Schedulers;

import dagger.Lazy;
import android.os.Handler;

import com.calrelor.foundation.rx.DataObservable;

import app.logging.Logger2;
/**
 * Tracks whether the servers are under maintenance. It turns on when a session event reports the maintenance header,
 * then the API is pinged until a ping succeeds, which turns it off again.
 */
public class MaintenanceObservable extends DataObservable<Boolean> {

    SessionObservable sessionObservable;

    Lazy<PingApiService> pingApiService;

    Lazy<Handler> handler;

    /**
     * Test-and-set under the lock: it returns the previous value, so among racing header events
     * only the first sees false and starts the ping loop.
     */
    private synchronized boolean confirmIsOn() {
        final boolean wasOn = isOn;
        isOn = true;
        return wasOn;
    }

    private void onSessionEvent(SessionObservable.Event event) {
        switch (event.type) {
            case MAINTENANCE_HEADER_DETECTED:
                if (confirmIsOn()) {
                    return;
                }

                Logger2.info("under maintenance is ON - start to ping");

                emit(true);
                pingDelayed();
                break;
        }
    }

    private void ping() {
        // The request runs on the io scheduler, and any value it emits counts as the end of
        // maintenance.
        pingApiService.get().defer(null)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        __ -> {
                            Logger2.info("under maintenance is OFF");
                            // isOn is cleared before false is emitted, so listeners that call
                            // isOn() in response see false. A later header event can then start a
                            // new cycle.
                            setOn(false);
                            emit(false);
                        },
                        throwable -> pingDelayed()
                );
    }

    private void pingDelayed() {
        // retry in 5 minutes
        handler.get().postDelayed(this::ping, 300000L);
    }

    private boolean isOn;

    public synchronized boolean isOn() {
        return isOn;
    }

    public synchronized void setOn(boolean isOn) {
        this.isOn = isOn;
    }

    private boolean started;

    /**
     * The started flag makes repeated calls no-ops, so the session stream is subscribed at most
     * once per instance.
     */
    public synchronized void start() {
        if (started) {
            return;
        }

        started = true;

        sessionObservable.get().subscribeOn(Schedulers.io()).subscribe(event -> onSessionEvent((SessionObservable.Event) event));
    }

}
