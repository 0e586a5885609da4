/*
 * Derives a UrlProvider from the given https one: NetworkModule.authV2Url wraps it in a
 * ConcatenatedUrlProvider with no first argument and "/auth/v2" as the last. Each get() builds a
 * fresh wrapper, and a null result throws NullPointerException in checkNotNullFromProvides.
 */
package app.network2;

import javax.inject.Provider;

import app.config.UrlProvider;
import dagger.internal.Preconditions;
public final class AuthUrlFactory implements Provider<UrlProvider> {
  private final NetworkModule module;

  private final Provider<UrlProvider> httpsUrlProvider;

  public AuthUrlFactory(NetworkModule module, Provider<UrlProvider> httpsUrlProvider) {
    this.module = module;
    this.httpsUrlProvider = httpsUrlProvider;
  }

  @Override
  public UrlProvider get() {
    return provide(module, httpsUrlProvider.get());
  }

  public static AuthUrlFactory create(NetworkModule module,
      Provider<UrlProvider> httpsUrlProvider) {
    return new AuthUrlFactory(module, httpsUrlProvider);
  }

  public static UrlProvider provide(NetworkModule instance, UrlProvider httpsUrl) {
    return Preconditions.checkNotNullFromProvides(instance.authV2Url(httpsUrl));
  }
}
