package app.network2;

import app.config.UrlProvider;

/**
 * On every get(), both the key and the default are fetched fresh from their providers. The module
 * then chooses the UrlProvider from them.
 */
public final class KeyedValueProvider implements fn.a_2<UrlProvider> {
    private final NetworkModule source;
    private final fn.a_2<String> keyProvider;
    private final fn.a_2<UrlProvider> defaultProvider;

    public KeyedValueProvider(final NetworkModule source, final fn.a_2<String> kP, final fn.a_2<UrlProvider> dP) {
        this.source = source;
        this.keyProvider = kP;
        this.defaultProvider = dP;
    }

    public static KeyedValueProvider create(final NetworkModule source, final fn.a_2<String> kP, final fn.a_2<UrlProvider> dP) {
        return new KeyedValueProvider(source, kP, dP);
    }

    public static UrlProvider provideValue(final NetworkModule module, final String key, final UrlProvider dVal) {
        return bm.c_2.d(module.provideKeyedValue(key, dVal));
    }

    @Override
    public UrlProvider get() {
        // The key provider is called before the default provider. Neither result is reused by a
        // later get().
        return provideValue(this.source, this.keyProvider.get(), this.defaultProvider.get());
    }
}
