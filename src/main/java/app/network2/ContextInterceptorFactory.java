package app.network2;

import android.content.Context;

import bm.c_2;

import okhttp3.Interceptor;

/**
 * Each get() resolves the context and delegates to InterceptorProvider.Companion.createInterceptor
 * through the module.
 */
public final class ContextInterceptorFactory implements fn.a_2<Interceptor> {
  private final NetworkModule module;

  private final fn.a_2<Context> contextProvider;

  public ContextInterceptorFactory(NetworkModule module, fn.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provide(module, contextProvider.get());
  }

  public static ContextInterceptorFactory create(NetworkModule module,
      fn.a_2<Context> contextProvider) {
    return new ContextInterceptorFactory(module, contextProvider);
  }

  public static Interceptor provide(NetworkModule instance, Context context) {
    return c_2.d(instance.contextInterceptor(context));
  }
}
