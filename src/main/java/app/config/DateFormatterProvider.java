/*
 * Dependency-injection factory that produces a fresh DateFormatter on every get(). The
 * unparameterized providers are cast on use, so a provider that returns the wrong type fails with
 * ClassCastException at that point.
 */
package app.config;

import javax.inject.Provider;

import android.content.Context;

public final class DateFormatterProvider implements Provider {
    private final Provider settingsProvider;

    private final Provider contextProvider;

    public DateFormatterProvider(Provider settingsProvider, Provider contextProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    public static DateFormatterProvider of(Provider settingsProvider,
        Provider contextProvider) {
        return new DateFormatterProvider(settingsProvider, contextProvider);
    }

    public static DateFormatter create() {
        return new DateFormatter();
    }

    @Override
    public DateFormatter get() {
        // Settings are set before context. Both must be in place before the caller uses the
        // formatter, because formatTime reads the context.
        DateFormatter instance = create();
        DateFormatterInjector.setSettings(instance, (TimeZoneHolder) settingsProvider.get());
        DateFormatterInjector.setContext(instance, (Context) contextProvider.get());
        return instance;
    }
}
