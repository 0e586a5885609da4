/*
 * Builds an IconDrawableProvider on each get() call by creating an instance and filling its
 * context from the wrapped provider through AbstractViewThemeInjector. Each result gets whatever
 * Context that provider returns at that moment.
 */
package app.contrast;

import android.content.Context;

public final class ContextProvider implements javax.inject.Provider {
    private final javax.inject.Provider contextProvider;

    public ContextProvider(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextProvider create(javax.inject.Provider contextProvider) {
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
