/*
 * Supplies a String by handing the CacheKey from its provider to the EnvironmentProvider's
 * environmentString method. The EnvironmentProvider is fixed at construction, while the CacheKey
 * is fetched on each get(). A null result makes checkNotNullFromProvides throw
 * NullPointerException.
 */
package app.network2;

import javax.inject.Provider;

import app.logging.CacheKey;
import dagger.internal.Preconditions;
public final class EnvironmentStringFactory implements Provider<String> {
  private final EnvironmentProvider environment;

  private final Provider<CacheKey> configProvider;

  public EnvironmentStringFactory(EnvironmentProvider environment,
      Provider<CacheKey> configProvider) {
    this.environment = environment;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(environment, configProvider.get());
  }

  public static EnvironmentStringFactory create(EnvironmentProvider environment,
      Provider<CacheKey> configProvider) {
    return new EnvironmentStringFactory(environment, configProvider);
  }

  public static String provide(EnvironmentProvider instance, CacheKey config) {
    return Preconditions.checkNotNullFromProvides(instance.environmentString(config));
  }
}
