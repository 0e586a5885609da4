package app.network2;

import app.config.UrlProvider;

/**
 * Each get() fetches the inner UrlProvider again and lets the module wrap it. No wrapped instance
 * is kept between calls.
 */
public final class WrappedValueProvider implements fn.a_2<UrlProvider> {
    private final NetworkModule source;
    private final fn.a_2<UrlProvider> provider;

    public WrappedValueProvider(final NetworkModule source, final fn.a_2<UrlProvider> provider) {
        this.source = source;
        this.provider = provider;
    }

    public static WrappedValueProvider create(final NetworkModule source, final fn.a_2<UrlProvider> provider) {
        return new WrappedValueProvider(source, provider);
    }

    public static UrlProvider provideWrapped(final NetworkModule module, final UrlProvider provider) {
        return bm.c_2.d(module.provideWrappedValue(provider));
    }

    @Override
    public UrlProvider get() {
        return provideWrapped(this.source, this.provider.get());
    }
}
