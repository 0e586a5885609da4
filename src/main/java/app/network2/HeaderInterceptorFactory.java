/*
 * Builds an OkHttp Interceptor from a header name and value, each pulled from its own String
 * provider. NetworkModule.headerInterceptor turns them into a new UserAgentInterceptor. Both
 * providers have the same type, so only constructor argument order keeps name and value apart:
 * swapping them still compiles but sends the wrong header. A null result throws in
 * checkNotNullFromProvides.
 */
package app.network2;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class HeaderInterceptorFactory implements Provider<Interceptor> {
  private final NetworkModule module;

  private final Provider<String> headerNameProvider;

  private final Provider<String> headerValueProvider;

  public HeaderInterceptorFactory(NetworkModule module, Provider<String> headerNameProvider,
      Provider<String> headerValueProvider) {
    this.module = module;
    this.headerNameProvider = headerNameProvider;
    this.headerValueProvider = headerValueProvider;
  }

  @Override
  public Interceptor get() {
    return provide(module, headerNameProvider.get(), headerValueProvider.get());
  }

  public static HeaderInterceptorFactory create(NetworkModule module,
      Provider<String> headerNameProvider, Provider<String> headerValueProvider) {
    return new HeaderInterceptorFactory(module, headerNameProvider, headerValueProvider);
  }

  public static Interceptor provide(NetworkModule instance, String headerName, String headerValue) {
    return Preconditions.checkNotNullFromProvides(instance.headerInterceptor(headerName, headerValue));
  }
}
