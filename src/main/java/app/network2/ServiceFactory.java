/*
 * Provider of a UrlProvider derived by NetworkModule.apiV2Url. Each get() fetches the input
 * UrlProvider from the wrapped provider, passes it through apiV2Url and rejects a null result.
 */
package app.network2;

import app.config.UrlProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;
public final class ServiceFactory implements Provider {
  private final NetworkModule module;
  private final Provider provider;

  public ServiceFactory(NetworkModule module, Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ServiceFactory create(NetworkModule module, Provider provider) {
    return new ServiceFactory(module, provider);
  }

  public static UrlProvider provide(NetworkModule module, UrlProvider client) {
    return Preconditions.checkNotNullFromProvides(module.apiV2Url(client));
  }

  @Override
  public UrlProvider get() {
    return provide(module, (UrlProvider) provider.get());
  }

}
