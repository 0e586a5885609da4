/*
 * Supplies the OkHttp Interceptor that NetworkModule.contextInterceptor gets from
 * InterceptorProvider.INSTANCE for the Context drawn from its provider. Each get() calls
 * createInterceptor again, so whether a new object comes back is up to InterceptorProvider; a null
 * throws NullPointerException in checkNotNullFromProvides.
 */
package app.network2;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class ContextInterceptorFactory implements Provider<Interceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public ContextInterceptorFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Interceptor get() {
    return provide(module, contextProvider.get());
  }

  public static ContextInterceptorFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new ContextInterceptorFactory(module, contextProvider);
  }

  public static Interceptor provide(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.contextInterceptor(context));
  }
}
