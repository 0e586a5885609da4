/*
 * Turns one UrlProvider into another through NetworkModule.provideWrappedValue; get() takes the
 * inner value from the upstream provider and passes it with the module to the static
 * provideWrapped.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.config.UrlProvider;

public final class WrappedValueProvider implements Provider<UrlProvider> {
    private final NetworkModule source;
    private final Provider<UrlProvider> provider;

    public WrappedValueProvider(final NetworkModule source, final Provider<UrlProvider> provider) {
        this.source = source;
        this.provider = provider;
    }

    public static WrappedValueProvider create(final NetworkModule source, final Provider<UrlProvider> provider) {
        return new WrappedValueProvider(source, provider);
    }

    public static UrlProvider provideWrapped(final NetworkModule module, final UrlProvider provider) {
        // A null return from the module throws here instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(module.provideWrappedValue(provider));
    }

    @Override
    public UrlProvider get() {
        // The upstream provider is asked for a fresh inner value on every call.
        return provideWrapped(this.source, this.provider.get());
    }
}
