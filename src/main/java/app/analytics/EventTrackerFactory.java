package app.analytics;

/**
 * Singleton factory whose get() returns a new AnalyticsTracker on every call.
 */
public final class EventTrackerFactory implements fn.a_2 {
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
