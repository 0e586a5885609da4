package app.network2;

import app.config.UrlProvider;
import app.logging.CacheKey;
import bm.c_2;

import com.calrelor.baselib.common.system.PersistentStore;

/**
 * Each get() resolves config and persistent store and builds a new PlainUrl from config.baseUrl.
 * Nothing is cached between calls.
 */
public final class HostUrlFactory implements fn.a_2<UrlProvider> {
  private final NetworkModule module;

  private final fn.a_2<CacheKey> configProvider;

  private final fn.a_2<PersistentStore> persistentStoreProvider;

  public HostUrlFactory(NetworkModule module, fn.a_2<CacheKey> configProvider,
      fn.a_2<PersistentStore> persistentStoreProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.persistentStoreProvider = persistentStoreProvider;
  }

  @Override
  public UrlProvider get() {
    return provide(module, configProvider.get(), persistentStoreProvider.get());
  }

  public static HostUrlFactory create(NetworkModule module, fn.a_2<CacheKey> configProvider,
      fn.a_2<PersistentStore> persistentStoreProvider) {
    return new HostUrlFactory(module, configProvider, persistentStoreProvider);
  }

  public static UrlProvider provide(NetworkModule instance, CacheKey config,
      PersistentStore persistentStore) {
    return c_2.d(instance.hostUrl(config, persistentStore));
  }
}
