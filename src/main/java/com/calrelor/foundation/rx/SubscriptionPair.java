package com.calrelor.foundation.rx;

public class SubscriptionPair implements SubscriptionHolder {
    /**
     * Both fields start null; call the matching init method before either dispose method.
     */
    private im.a_2 firstSubscription;
    private im.a_2 secondSubscription;

    public void initFirst() {
        firstSubscription = new im.a_2();
    }

    public void disposeFirst() {
        firstSubscription.e();
    }

    public void disposeSecond() {
        secondSubscription.e();
    }

    public void initSecond() {
        secondSubscription = new im.a_2();
    }
}
