/*
 * Builds an OkHttpClient from four interceptors and a ClientConfig by calling
 * NetworkModule.createHttpClient. That method adds the interceptors to the builder in argument
 * order and takes the custom-SSL path when config.trustAllCerts is set. The four providers are
 * read in field order on every get(), so each call builds a separate client.
 */
package app.network2;

import javax.inject.Provider;

import app.logging.ClientConfig;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory2 implements Provider<OkHttpClient> {
  /**
   * Becomes createHttpClient's first argument, taken as the context interceptor and added first,
   * so it runs outermost in OkHttp's application chain.
   */
  private final Provider<Interceptor> firstInterceptorProvider;

  /**
   * Second argument, which createHttpClient takes as the session interceptor.
   */
  private final Provider<Interceptor> secondInterceptorProvider;

  /**
   * Third argument, the slot createHttpClient calls agentInterceptor.
   */
  private final Provider<Interceptor> thirdInterceptorProvider;

  /**
   * Fourth argument, the logging slot, added last so it sees requests after the other three have
   * changed them.
   */
  private final Provider<Interceptor> fourthInterceptorProvider;

  private final Provider<ClientConfig> configProvider;

  public OkHttpClientFactory2(Provider<Interceptor> firstInterceptorProvider,
      Provider<Interceptor> secondInterceptorProvider,
      Provider<Interceptor> thirdInterceptorProvider,
      Provider<Interceptor> fourthInterceptorProvider, Provider<ClientConfig> configProvider) {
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

  public static OkHttpClientFactory2 create(Provider<Interceptor> firstInterceptorProvider,
      Provider<Interceptor> secondInterceptorProvider,
      Provider<Interceptor> thirdInterceptorProvider,
      Provider<Interceptor> fourthInterceptorProvider, Provider<ClientConfig> configProvider) {
    return new OkHttpClientFactory2(firstInterceptorProvider, secondInterceptorProvider, thirdInterceptorProvider, fourthInterceptorProvider, configProvider);
  }

  /**
   * Keeps the argument order createHttpClient expects; since all four share the Interceptor type,
   * a swapped argument still compiles but reorders the chain.
   */
  public static OkHttpClient provide(Interceptor firstInterceptor, Interceptor secondInterceptor,
      Interceptor thirdInterceptor, Interceptor fourthInterceptor, ClientConfig config) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.createHttpClient(firstInterceptor, secondInterceptor, thirdInterceptor, fourthInterceptor, config));
  }
}
