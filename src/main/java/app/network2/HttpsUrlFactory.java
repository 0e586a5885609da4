package app.network2;

import app.config.UrlProvider;
import bm.c_2;

public final class HttpsUrlFactory implements fn.a_2<UrlProvider> {
  private final NetworkModule module;

  private final fn.a_2<UrlProvider> urlProvider;

  public HttpsUrlFactory(NetworkModule module, fn.a_2<UrlProvider> urlProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
  }

  @Override
  public UrlProvider get() {
    return provide(module, urlProvider.get());
  }

  public static HttpsUrlFactory create(NetworkModule module, fn.a_2<UrlProvider> urlProvider) {
    return new HttpsUrlFactory(module, urlProvider);
  }

  public static UrlProvider provide(NetworkModule instance, UrlProvider localizedUrl) {
    return c_2.d(instance.httpsUrl(localizedUrl));
  }
}
