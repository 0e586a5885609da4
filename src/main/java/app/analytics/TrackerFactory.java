package app.analytics;

import com.calrelor.baselib.common.system.ServiceStatus;

/**
 * Every get() builds a new AnalyticsEvent, then sets its tracker and status observable. Both
 * providers are queried again on each call.
 */
public final class TrackerFactory implements fn.a_2 {
    private final fn.a_2 authProvider;
    private final fn.a_2 statusProvider;

    public TrackerFactory(fn.a_2 authProvider, fn.a_2 statusProvider) {
        this.authProvider = authProvider;
        this.statusProvider = statusProvider;
    }

    public static TrackerFactory create(fn.a_2 authProvider, fn.a_2 statusProvider) {
        return new TrackerFactory(authProvider, statusProvider);
    }

    public static AnalyticsEvent newTarget() {
        return new AnalyticsEvent();
    }

    @Override
    public AnalyticsEvent get() {
        AnalyticsEvent instance = newTarget();
        // These casts throw ClassCastException if a provider returns another type.
        TrackerInjector.injectAuth(instance, (AnalyticsTracker) authProvider.get());
        TrackerInjector.injectStatus(instance, (ServiceStatus.Observable) statusProvider.get());
        return instance;
    }
}
