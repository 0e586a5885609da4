package app.network2;

import app.config.UrlProvider;
import bm.c_2;

/**
 * Each get() resolves httpsUrlProvider again and builds a new "/auth/v2" provider from it via the
 * module.
 */
public final class AuthUrlFactory implements fn.a_2<UrlProvider> {
  private final NetworkModule module;

  private final fn.a_2<UrlProvider> httpsUrlProvider;

  public AuthUrlFactory(NetworkModule module, fn.a_2<UrlProvider> httpsUrlProvider) {
    this.module = module;
    this.httpsUrlProvider = httpsUrlProvider;
  }

  @Override
  public UrlProvider get() {
    return provide(module, httpsUrlProvider.get());
  }

  public static AuthUrlFactory create(NetworkModule module,
      fn.a_2<UrlProvider> httpsUrlProvider) {
    return new AuthUrlFactory(module, httpsUrlProvider);
  }

  public static UrlProvider provide(NetworkModule instance, UrlProvider httpsUrl) {
    return c_2.d(instance.authV2Url(httpsUrl));
  }
}
