package app.network2;

import com.calrelor.baselib.common.system.SessionObservable;

import bm.c_2;

import okhttp3.Interceptor;

/**
 * Each get() builds a new MaintenanceInterceptor from the resolved SessionObservable and the
 * module's feature flags.
 */
public final class SessionInterceptorFactory implements fn.a_2<Interceptor> {
  private final NetworkModule module;

  private final fn.a_2<SessionObservable> observableProvider;

  public SessionInterceptorFactory(NetworkModule module,
      fn.a_2<SessionObservable> observableProvider) {
    this.module = module;
    this.observableProvider = observableProvider;
  }

  @Override
  public Interceptor get() {
    return provide(module, observableProvider.get());
  }

  public static SessionInterceptorFactory create(NetworkModule module,
      fn.a_2<SessionObservable> observableProvider) {
    return new SessionInterceptorFactory(module, observableProvider);
  }

  public static Interceptor provide(NetworkModule instance, SessionObservable observable) {
    return c_2.d(instance.sessionInterceptor(observable));
  }
}
