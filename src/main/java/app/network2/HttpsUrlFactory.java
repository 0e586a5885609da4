package app.network2;

import javax.inject.Provider;

import app.config.UrlProvider;
import dagger.internal.Preconditions;
public final class HttpsUrlFactory implements Provider<UrlProvider> {
  private final NetworkModule module;

  private final Provider<UrlProvider> urlProvider;

  public HttpsUrlFactory(NetworkModule module, Provider<UrlProvider> urlProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
  }

  @Override
  public UrlProvider get() {
    return provide(module, urlProvider.get());
  }

  public static HttpsUrlFactory create(NetworkModule module, Provider<UrlProvider> urlProvider) {
    return new HttpsUrlFactory(module, urlProvider);
  }

  public static UrlProvider provide(NetworkModule instance, UrlProvider localizedUrl) {
    return Preconditions.checkNotNullFromProvides(instance.httpsUrl(localizedUrl));
  }
}
