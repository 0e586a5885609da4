/*
 * Injection factory that creates a new TimeZoneHolder on each get() and fills in its time zone and
 * then its context. The providers are unparameterized and cast on use, so a wrong type fails with
 * ClassCastException inside get().
 */
package app.config;

import javax.inject.Provider;

import android.content.Context;

import java.util.TimeZone;

public final class TimeZoneHolderProvider implements Provider {
    private final Provider timeZoneProvider;

    private final Provider contextProvider;

    public TimeZoneHolderProvider(Provider timeZoneProvider, Provider contextProvider) {
        this.timeZoneProvider = timeZoneProvider;
        this.contextProvider = contextProvider;
    }

    public static TimeZoneHolderProvider of(Provider timeZoneProvider,
        Provider contextProvider) {
        return new TimeZoneHolderProvider(timeZoneProvider, contextProvider);
    }

    public static TimeZoneHolder create() {
        return new TimeZoneHolder();
    }

    /**
     * The holder is built with its no-argument constructor, so its fields stay null until the two
     * setters run.
     */
    @Override
    public TimeZoneHolder get() {
        TimeZoneHolder instance = create();
        TimeZoneHolderInjector.setTimeZone(instance, (TimeZone) timeZoneProvider.get());
        TimeZoneHolderInjector.setContext(instance, (Context) contextProvider.get());
        return instance;
    }
}
