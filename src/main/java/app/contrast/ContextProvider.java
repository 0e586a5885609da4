package app.contrast;

import android.content.Context;

/**
 * Each get builds a new IconDrawableProvider and injects a context fetched from contextProvider at
 * that moment; no instance is reused.
 */
public final class ContextProvider implements fn.a_2 {
    private final fn.a_2 contextProvider;

    public ContextProvider(fn.a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProvider create(fn.a_2 contextProvider) {
        return new ContextProvider(contextProvider);
    }

    public static IconDrawableProvider newInstance() {
        return new IconDrawableProvider();
    }

    @Override
    public IconDrawableProvider get() {
        IconDrawableProvider instance = newInstance();
        AbstractViewThemeInjector.setContext(instance, (Context)contextProvider.get());
        return instance;
    }
}
