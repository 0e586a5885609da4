/*
 * Provider for an OkHttpClient. get() fetches three Interceptor values and a ClientConfig from its
 * providers, then passes them through provideClient to NetworkModule.createMinimalHttpClient. A
 * null result is rejected there.
 */
package app.network2;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.logging.ClientConfig;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Interceptors go to NetworkModule.createHttpClient positionally as A, B, C. All four providers
 * share the type Provider, so keep the order in the constructor, create, provideClient and get aligned,
 * because a swap still compiles.
 */
public final class OkHttpClientFactory implements Provider {
  private final Provider interceptorA;
  private final Provider interceptorB;
  private final Provider interceptorC;
  private final Provider connectionOptions;

  public OkHttpClientFactory(Provider interceptorA, Provider interceptorB,
                             Provider interceptorC, Provider connectionOptions) {
    this.interceptorA = interceptorA;
    this.interceptorB = interceptorB;
    this.interceptorC = interceptorC;
    this.connectionOptions = connectionOptions;
  }

  public static OkHttpClientFactory create(Provider interceptorA, Provider interceptorB,
                                           Provider interceptorC,
                                           Provider connectionOptions) {
    return new OkHttpClientFactory(interceptorA, interceptorB, interceptorC, connectionOptions);
  }

  /**
   * Static and module-free, because createMinimalHttpClient is a static method.
   * checkNotNullFromProvides throws NullPointerException on a null client.
   */
  public static OkHttpClient provideClient(Interceptor interceptorA, Interceptor interceptorB,
                                           Interceptor interceptorC,
                                           ClientConfig connectionOptions) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.createMinimalHttpClient(interceptorA, interceptorB, interceptorC, connectionOptions));
  }

  @Override
  public OkHttpClient get() {
    // Every call goes through createMinimalHttpClient again; this class keeps no client. A
    // provider yielding another type fails at the cast.
    return provideClient((Interceptor) interceptorA.get(), (Interceptor) interceptorB.get(), (Interceptor) interceptorC.get(), (ClientConfig) connectionOptions.get());
  }

}
