/*
 * Builds a ViewThemeHolder on every get() call and fills it through HolderInjector. The context is
 * fetched from its provider at once, while the second provider is wrapped with DoubleCheck.lazy,
 * so it resolves only when first asked for and is then reused.
 */
package app.contrast;

import android.content.Context;

public final class ViewThemeProvider implements javax.inject.Provider {
    private final javax.inject.Provider contextProvider;

    private final javax.inject.Provider provider;

    public ViewThemeProvider(javax.inject.Provider contextProvider, javax.inject.Provider provider) {
        this.contextProvider = contextProvider;
        this.provider = provider;
    }

    public static ViewThemeProvider create(javax.inject.Provider contextProvider, javax.inject.Provider provider) {
        return new ViewThemeProvider(contextProvider, provider);
    }

    public static ViewThemeHolder newInstance() {
        return new ViewThemeHolder();
    }

    @Override
    public ViewThemeHolder get() {
        ViewThemeHolder instance = newInstance();
        HolderInjector.injectContext(instance, (Context) contextProvider.get());
        // Each holder gets its own Lazy wrapper, so the memoized value is kept per holder and not
        // shared between holders.
        HolderInjector.injectProvider(instance, dagger.internal.DoubleCheck.lazy(provider));
        return instance;
    }
}
