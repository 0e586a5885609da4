/*
 * Builds the host UrlProvider: NetworkModule.hostUrl wraps the CacheKey's baseUrl, unchanged,
 * together with the PersistentStore in a BaseUrl.PlainUrl. It takes the same inputs as
 * GraphUrlFactory but uses baseUrl rather than mobileUrl and applies no rewrite. Both inputs are
 * fetched on every get(), so each call yields a new wrapper. A null from the module makes
 * checkNotNullFromProvides throw NullPointerException.
 */
package app.network2;

import javax.inject.Provider;

import app.config.UrlProvider;
import app.logging.CacheKey;
import dagger.internal.Preconditions;
import com.calrelor.baselib.common.system.PersistentStore;

public final class HostUrlFactory implements Provider<UrlProvider> {
  private final NetworkModule module;

  private final Provider<CacheKey> configProvider;

  private final Provider<PersistentStore> persistentStoreProvider;

  public HostUrlFactory(NetworkModule module, Provider<CacheKey> configProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.persistentStoreProvider = persistentStoreProvider;
  }

  @Override
  public UrlProvider get() {
    return provide(module, configProvider.get(), persistentStoreProvider.get());
  }

  public static HostUrlFactory create(NetworkModule module, Provider<CacheKey> configProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    return new HostUrlFactory(module, configProvider, persistentStoreProvider);
  }

  public static UrlProvider provide(NetworkModule instance, CacheKey config,
      PersistentStore persistentStore) {
    return Preconditions.checkNotNullFromProvides(instance.hostUrl(config, persistentStore));
  }
}
