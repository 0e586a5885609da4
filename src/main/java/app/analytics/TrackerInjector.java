/*
 * Static setters that write an AnalyticsEvent's tracker and status-observable fields directly;
 * TrackerFactory.get calls both right after constructing each event.
 */
package app.analytics;

import com.calrelor.baselib.common.system.ServiceStatus;

import dagger.MembersInjector;

public abstract class TrackerInjector  implements MembersInjector<AnalyticsEvent> {
    public static void injectAuth(AnalyticsEvent instance, AnalyticsTracker authTracker) {
        instance.analyticsTracker = authTracker;
    }

    public static void injectStatus(AnalyticsEvent instance, ServiceStatus.Observable observable) {
        instance.observable = observable;
    }
}
