package app.network2;

import bm.c_2;

import okhttp3.Interceptor;

/**
 * Header name and value are resolved separately on each get(). Swapping the two providers would
 * send the value as the header name.
 */
public final class HeaderInterceptorFactory implements fn.a_2<Interceptor> {
  private final NetworkModule module;

  private final fn.a_2<String> headerNameProvider;

  private final fn.a_2<String> headerValueProvider;

  public HeaderInterceptorFactory(NetworkModule module, fn.a_2<String> headerNameProvider,
      fn.a_2<String> headerValueProvider) {
    this.module = module;
    this.headerNameProvider = headerNameProvider;
    this.headerValueProvider = headerValueProvider;
  }

  @Override
  public Interceptor get() {
    return provide(module, headerNameProvider.get(), headerValueProvider.get());
  }

  public static HeaderInterceptorFactory create(NetworkModule module,
      fn.a_2<String> headerNameProvider, fn.a_2<String> headerValueProvider) {
    return new HeaderInterceptorFactory(module, headerNameProvider, headerValueProvider);
  }

  public static Interceptor provide(NetworkModule instance, String headerName, String headerValue) {
    return c_2.d(instance.headerInterceptor(headerName, headerValue));
  }
}
