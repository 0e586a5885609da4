/*
 * Produces a UrlProvider from NetworkModule.provideKeyedValue, feeding it a String key and a
 * fallback UrlProvider drawn from two upstream providers. get() resolves both inputs and hands
 * them with the module to the static provideValue, which throws rather than return null.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.config.UrlProvider;

public final class KeyedValueProvider implements Provider<UrlProvider> {
    private final NetworkModule source;
    private final Provider<String> keyProvider;
    private final Provider<UrlProvider> defaultProvider;

    public KeyedValueProvider(final NetworkModule source, final Provider<String> kP, final Provider<UrlProvider> dP) {
        this.source = source;
        this.keyProvider = kP;
        this.defaultProvider = dP;
    }

    public static KeyedValueProvider create(final NetworkModule source, final Provider<String> kP, final Provider<UrlProvider> dP) {
        return new KeyedValueProvider(source, kP, dP);
    }

    public static UrlProvider provideValue(final NetworkModule module, final String key, final UrlProvider dVal) {
        return Preconditions.checkNotNullFromProvides(module.provideKeyedValue(key, dVal));
    }

    @Override
    public UrlProvider get() {
        // Both inputs are fetched anew on each call, key before default, and the module is asked
        // again every time; no result is kept here.
        return provideValue(this.source, this.keyProvider.get(), this.defaultProvider.get());
    }
}
