/*
 * Builds a new MaintenanceObservable on each get(). The base-class Handler comes through
 * HandlerInjector and the session observable is fetched right away. The instance's own handler and
 * ping service are wrapped in DoubleCheck.lazy, so each is created on first use and cached. Two
 * separate Handler providers feed the base-class injection and the lazy handler field.
 */
package com.calrelor.baselib.common.system;

import android.os.Handler;

import dagger.internal.DoubleCheck;
import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class MaintenanceObservable_Factory implements Provider<MaintenanceObservable> {
  private final Provider<Handler> mHandlerProvider;

  private final Provider<SessionObservable> sessionObservableProvider;

  /**
   * Distinct from mHandlerProvider: this one backs the lazy handler used by pingDelayed.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<PingApiService> pingApiServiceProvider;

  public MaintenanceObservable_Factory(Provider<Handler> mHandlerProvider,
      Provider<SessionObservable> sessionObservableProvider,
      Provider<Handler> handlerProvider,
      Provider<PingApiService> pingApiServiceProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.sessionObservableProvider = sessionObservableProvider;
    this.handlerProvider = handlerProvider;
    this.pingApiServiceProvider = pingApiServiceProvider;
  }

  @Override
  public MaintenanceObservable get() {
    MaintenanceObservable instance = newInstance();
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    MaintenanceObservable_MembersInjector.injectSessionObservable(instance, sessionObservableProvider.get());
    // DoubleCheck.lazy defers the provider call until the first handler.get(), which happens only
    // once maintenance is detected.
    MaintenanceObservable_MembersInjector.injectHandler(instance, DoubleCheck.lazy(handlerProvider));
    // The ping service is built only when the first ping runs, and that one instance is reused for
    // every retry.
    MaintenanceObservable_MembersInjector.injectPingApiService(instance, DoubleCheck.lazy(pingApiServiceProvider));
    return instance;
  }

  public static MaintenanceObservable_Factory create(Provider<Handler> mHandlerProvider,
      Provider<SessionObservable> sessionObservableProvider,
      Provider<Handler> handlerProvider,
      Provider<PingApiService> pingApiServiceProvider) {
    return new MaintenanceObservable_Factory(mHandlerProvider, sessionObservableProvider, handlerProvider, pingApiServiceProvider);
  }

  public static MaintenanceObservable newInstance() {
    return new MaintenanceObservable();
  }
}
