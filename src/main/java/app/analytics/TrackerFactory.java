/*
 * Builds AnalyticsEvent objects: get creates an empty event, then fills in its tracker and status
 * observable through TrackerInjector, using one value from each stored provider. The providers are
 * loosely typed, so the casts in get are the only type check.
 */
package app.analytics;

import com.calrelor.baselib.common.system.ServiceStatus;

import javax.inject.Provider;

public final class TrackerFactory implements Provider<AnalyticsEvent> {
    private final Provider<?> authProvider;
    private final Provider<?> statusProvider;

    public TrackerFactory(Provider<?> authProvider, Provider<?> statusProvider) {
        this.authProvider = authProvider;
        this.statusProvider = statusProvider;
    }

    public static TrackerFactory create(Provider<?> authProvider, Provider<?> statusProvider) {
        return new TrackerFactory(authProvider, statusProvider);
    }

    public static AnalyticsEvent newTarget() {
        return new AnalyticsEvent();
    }

    @Override
    public AnalyticsEvent get() {
        AnalyticsEvent instance = newTarget();
        // Both providers are queried on every get, and a provider that yields another type makes
        // the cast throw ClassCastException.
        TrackerInjector.injectAuth(instance, (AnalyticsTracker) authProvider.get());
        TrackerInjector.injectStatus(instance, (ServiceStatus.Observable) statusProvider.get());
        return instance;
    }
}
