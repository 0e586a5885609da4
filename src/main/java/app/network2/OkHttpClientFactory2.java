package app.network2;

import app.logging.ClientConfig;
import bm.c_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The providers map by position to createHttpClient: first is context, second is session, third is
 * agent, fourth is logging. Reordering them changes the interceptor order. Each get() builds a new
 * OkHttpClient and resolves all five providers.
 */
public final class OkHttpClientFactory2 implements fn.a_2<OkHttpClient> {
  private final fn.a_2<Interceptor> firstInterceptorProvider;

  private final fn.a_2<Interceptor> secondInterceptorProvider;

  private final fn.a_2<Interceptor> thirdInterceptorProvider;

  private final fn.a_2<Interceptor> fourthInterceptorProvider;

  private final fn.a_2<ClientConfig> configProvider;

  public OkHttpClientFactory2(fn.a_2<Interceptor> firstInterceptorProvider,
      fn.a_2<Interceptor> secondInterceptorProvider,
      fn.a_2<Interceptor> thirdInterceptorProvider,
      fn.a_2<Interceptor> fourthInterceptorProvider, fn.a_2<ClientConfig> configProvider) {
    this.firstInterceptorProvider = firstInterceptorProvider;
    this.secondInterceptorProvider = secondInterceptorProvider;
    this.thirdInterceptorProvider = thirdInterceptorProvider;
    this.fourthInterceptorProvider = fourthInterceptorProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    return provide(firstInterceptorProvider.get(), secondInterceptorProvider.get(), thirdInterceptorProvider.get(), fourthInterceptorProvider.get(), configProvider.get());
  }

  public static OkHttpClientFactory2 create(fn.a_2<Interceptor> firstInterceptorProvider,
      fn.a_2<Interceptor> secondInterceptorProvider,
      fn.a_2<Interceptor> thirdInterceptorProvider,
      fn.a_2<Interceptor> fourthInterceptorProvider, fn.a_2<ClientConfig> configProvider) {
    return new OkHttpClientFactory2(firstInterceptorProvider, secondInterceptorProvider, thirdInterceptorProvider, fourthInterceptorProvider, configProvider);
  }

  public static OkHttpClient provide(Interceptor firstInterceptor, Interceptor secondInterceptor,
      Interceptor thirdInterceptor, Interceptor fourthInterceptor, ClientConfig config) {
    return c_2.d(NetworkModule.createHttpClient(firstInterceptor, secondInterceptor, thirdInterceptor, fourthInterceptor, config));
  }
}
