package app.config;

import android.content.Context;

public final class DateFormatterProvider implements fn.a_2 {
    private final fn.a_2 settingsProvider;

    private final fn.a_2 contextProvider;

    public DateFormatterProvider(fn.a_2 settingsProvider, fn.a_2 contextProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    public static DateFormatterProvider of(fn.a_2 settingsProvider,
        fn.a_2 contextProvider) {
        return new DateFormatterProvider(settingsProvider, contextProvider);
    }

    public static DateFormatter create() {
        return new DateFormatter();
    }

    @Override
    public DateFormatter get() {
        DateFormatter instance = create();
        DateFormatterInjector.setSettings(instance, (TimeZoneHolder) settingsProvider.get());
        DateFormatterInjector.setContext(instance, (Context) contextProvider.get());
        return instance;
    }
}
