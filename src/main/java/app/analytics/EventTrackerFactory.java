/*
 * Provider of AnalyticsTracker objects, reached through a singleton factory that SingletonHolder
 * creates on the first getInstance call.
 */
package app.analytics;

import javax.inject.Provider;

public final class EventTrackerFactory implements Provider<AnalyticsTracker> {
    public static EventTrackerFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    private abstract static class SingletonHolder {
        private static final EventTrackerFactory instance = new EventTrackerFactory();

        static EventTrackerFactory getInstance() {
            return instance;
        }
    }

    public static AnalyticsTracker newTracker() {
        return new AnalyticsTracker();
    }

    @Override
    public AnalyticsTracker get() {
        return newTracker();
    }
}
