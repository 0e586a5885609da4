/*
 * Builds an OkHttp Interceptor by passing the ApiConstants from its provider to
 * NetworkModule.authInterceptor, which wraps it in a new AuthorizationInterceptor. Each get()
 * yields a separate interceptor, and a null from the module makes checkNotNullFromProvides throw
 * NullPointerException.
 */
package app.network2;

import javax.inject.Provider;

import app.config.ApiConstants;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class AuthInterceptorFactory implements Provider<Interceptor> {
  private final NetworkModule module;

  private final Provider<ApiConstants> requestContextProvider;

  public AuthInterceptorFactory(NetworkModule module, Provider<ApiConstants> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public Interceptor get() {
    return provide(module, requestContextProvider.get());
  }

  public static AuthInterceptorFactory create(NetworkModule module,
      Provider<ApiConstants> requestContextProvider) {
    return new AuthInterceptorFactory(module, requestContextProvider);
  }

  /**
   * Static form for callers that already hold the ApiConstants, skipping the provider.
   */
  public static Interceptor provide(NetworkModule instance, ApiConstants requestContext) {
    return Preconditions.checkNotNullFromProvides(instance.authInterceptor(requestContext));
  }
}
