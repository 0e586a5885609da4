package app.config;

import android.content.Context;

import java.util.TimeZone;

public final class TimeZoneHolderProvider implements fn.a_2 {
    private final fn.a_2 timeZoneProvider;

    private final fn.a_2 contextProvider;

    public TimeZoneHolderProvider(fn.a_2 timeZoneProvider, fn.a_2 contextProvider) {
        this.timeZoneProvider = timeZoneProvider;
        this.contextProvider = contextProvider;
    }

    public static TimeZoneHolderProvider of(fn.a_2 timeZoneProvider,
        fn.a_2 contextProvider) {
        return new TimeZoneHolderProvider(timeZoneProvider, contextProvider);
    }

    public static TimeZoneHolder create() {
        return new TimeZoneHolder();
    }

    @Override
    public TimeZoneHolder get() {
        TimeZoneHolder instance = create();
        TimeZoneHolderInjector.setTimeZone(instance, (TimeZone) timeZoneProvider.get());
        TimeZoneHolderInjector.setContext(instance, (Context) contextProvider.get());
        return instance;
    }
}
