/*
 * Builds a UrlProvider through NetworkModule.provideStoredValue from a CacheKey and a
 * PersistentStore supplied by upstream providers. get() pulls both, then calls the static
 * provideStoredValue, which throws when the module returns null.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.config.UrlProvider;
import app.logging.CacheKey;

import com.calrelor.baselib.common.system.PersistentStore;

public final class StoreValueProvider implements Provider<UrlProvider> {
    private final NetworkModule source;
    private final Provider<CacheKey> keyProvider;
    private final Provider<PersistentStore> storeProvider;

    public StoreValueProvider(final NetworkModule source, final Provider<CacheKey> kP, final Provider<PersistentStore> sP) {
        this.source = source;
        this.keyProvider = kP;
        this.storeProvider = sP;
    }

    public static StoreValueProvider create(final NetworkModule source, final Provider<CacheKey> kP, final Provider<PersistentStore> sP) {
        return new StoreValueProvider(source, kP, sP);
    }

    public static UrlProvider provideStoredValue(final NetworkModule module, final CacheKey key, final PersistentStore store) {
        return Preconditions.checkNotNullFromProvides(module.provideStoredValue(key, store));
    }

    @Override
    public UrlProvider get() {
        // The key provider is queried before the store provider on each call, and the module is
        // asked for a new result every time rather than one being kept.
        return provideStoredValue(this.source, this.keyProvider.get(), this.storeProvider.get());
    }
}
