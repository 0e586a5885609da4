/*
 * Keeps two independent CompositeDisposable groups. Each init method must run before its dispose
 * method, because the fields start null. Disposing clears a group, so it can take new
 * subscriptions afterward.
 */
package com.calrelor.foundation.rx;

import io.reactivex.disposables.CompositeDisposable;

public class SubscriptionPair implements SubscriptionHolder {
    private CompositeDisposable firstSubscription;
    private CompositeDisposable secondSubscription;

    public void initFirst() {
        firstSubscription = new CompositeDisposable();
    }

    public void disposeFirst() {
        firstSubscription.clear();
    }

    public void disposeSecond() {
        secondSubscription.clear();
    }

    public void initSecond() {
        secondSubscription = new CompositeDisposable();
    }
}
