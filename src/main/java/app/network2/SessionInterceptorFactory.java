/*
 * Builds an OkHttp Interceptor by passing the SessionObservable from its provider to
 * NetworkModule.sessionInterceptor. That method creates a new MaintenanceInterceptor from it and
 * the module's own ApiOptions. The result depends on two inputs: the observable fetched at each
 * get() and the options fixed when the module was built. A null result throws NullPointerException
 * in checkNotNullFromProvides.
 */
package app.network2;

import javax.inject.Provider;

import com.calrelor.baselib.common.system.SessionObservable;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class SessionInterceptorFactory implements Provider<Interceptor> {
  private final NetworkModule module;

  private final Provider<SessionObservable> observableProvider;

  public SessionInterceptorFactory(NetworkModule module,
      Provider<SessionObservable> observableProvider) {
    this.module = module;
    this.observableProvider = observableProvider;
  }

  @Override
  public Interceptor get() {
    return provide(module, observableProvider.get());
  }

  public static SessionInterceptorFactory create(NetworkModule module,
      Provider<SessionObservable> observableProvider) {
    return new SessionInterceptorFactory(module, observableProvider);
  }

  public static Interceptor provide(NetworkModule instance, SessionObservable observable) {
    return Preconditions.checkNotNullFromProvides(instance.sessionInterceptor(observable));
  }
}
