package app.network2;

import bm.c_2;

import fn.a_2;

import app.logging.ClientConfig;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Interceptors go to NetworkModule.createHttpClient positionally as A, B, C. All four providers
 * share the type a_2, so keep the order in the constructor, create, provideClient and get aligned,
 * because a swap still compiles.
 */
public final class OkHttpClientFactory implements a_2 {
  private final a_2 interceptorA;
  private final a_2 interceptorB;
  private final a_2 interceptorC;
  private final a_2 connectionOptions;

  public OkHttpClientFactory(a_2 interceptorA, a_2 interceptorB,
                             a_2 interceptorC, a_2 connectionOptions) {
    this.interceptorA = interceptorA;
    this.interceptorB = interceptorB;
    this.interceptorC = interceptorC;
    this.connectionOptions = connectionOptions;
  }

  public static OkHttpClientFactory create(a_2 interceptorA, a_2 interceptorB,
                                           a_2 interceptorC,
                                           a_2 connectionOptions) {
    return new OkHttpClientFactory(interceptorA, interceptorB, interceptorC, connectionOptions);
  }

  public static OkHttpClient provideClient(Interceptor interceptorA, Interceptor interceptorB,
                                           Interceptor interceptorC,
                                           ClientConfig connectionOptions) {
    return (OkHttpClient) c_2.d(NetworkModule.createHttpClient(interceptorA, interceptorB, interceptorC, connectionOptions));
  }

  @Override
  public OkHttpClient get() {
    // Every call resolves all four providers and calls createHttpClient again.
    return provideClient((Interceptor) interceptorA.get(), (Interceptor) interceptorB.get(), (Interceptor) interceptorC.get(), (ClientConfig) connectionOptions.get());
  }

}
