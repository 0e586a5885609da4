package app.network2;

import app.config.ApiConstants;
import bm.c_2;

import okhttp3.Interceptor;

/**
 * Each get() resolves the ApiConstants provider and wraps the result in a new
 * AuthorizationInterceptor via the module.
 */
public final class AuthInterceptorFactory implements fn.a_2<Interceptor> {
  private final NetworkModule module;

  private final fn.a_2<ApiConstants> requestContextProvider;

  public AuthInterceptorFactory(NetworkModule module, fn.a_2<ApiConstants> requestContextProvider) {
    this.module = module;
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public Interceptor get() {
    return provide(module, requestContextProvider.get());
  }

  public static AuthInterceptorFactory create(NetworkModule module,
      fn.a_2<ApiConstants> requestContextProvider) {
    return new AuthInterceptorFactory(module, requestContextProvider);
  }

  public static Interceptor provide(NetworkModule instance, ApiConstants requestContext) {
    return c_2.d(instance.authInterceptor(requestContext));
  }
}
