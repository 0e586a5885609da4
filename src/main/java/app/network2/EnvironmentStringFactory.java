package app.network2;

import app.logging.CacheKey;
import bm.c_2;

/**
 * The environment is held directly while config is resolved on each get(). The string is produced
 * by EnvironmentProvider.environmentString.
 */
public final class EnvironmentStringFactory implements fn.a_2<String> {
  private final EnvironmentProvider environment;

  private final fn.a_2<CacheKey> configProvider;

  public EnvironmentStringFactory(EnvironmentProvider environment,
      fn.a_2<CacheKey> configProvider) {
    this.environment = environment;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(environment, configProvider.get());
  }

  public static EnvironmentStringFactory create(EnvironmentProvider environment,
      fn.a_2<CacheKey> configProvider) {
    return new EnvironmentStringFactory(environment, configProvider);
  }

  public static String provide(EnvironmentProvider instance, CacheKey config) {
    return c_2.d(instance.environmentString(config));
  }
}
