package com.calrelor.foundation.rx;

/**
 * Marker for classes that hold Rx subscriptions.
 */
public interface SubscriptionHolder {
}
