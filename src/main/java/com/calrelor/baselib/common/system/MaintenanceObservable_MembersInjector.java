/*
 * Injects the dependencies of an existing MaintenanceObservable in four steps. First it passes a
 * Handler to HandlerInjector for the base class. Then it sets the session observable directly.
 * Last it stores DoubleCheck.lazy wrappers around the handler and ping service providers. Each
 * injectMembers call makes new Lazy wrappers, so every instance caches its own handler and ping
 * service. The static setters write the package-visible fields and are also used by
 * MaintenanceObservable_Factory.
 */
package com.calrelor.baselib.common.system;

import dagger.Lazy;
import dagger.MembersInjector;
import android.os.Handler;

import dagger.internal.DoubleCheck;
import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class MaintenanceObservable_MembersInjector implements MembersInjector<MaintenanceObservable> {
  private final Provider<Handler> mHandlerProvider;

  private final Provider<SessionObservable> sessionObservableProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<PingApiService> pingApiServiceProvider;

  public MaintenanceObservable_MembersInjector(Provider<Handler> mHandlerProvider,
      Provider<SessionObservable> sessionObservableProvider,
      Provider<Handler> handlerProvider,
      Provider<PingApiService> pingApiServiceProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.sessionObservableProvider = sessionObservableProvider;
    this.handlerProvider = handlerProvider;
    this.pingApiServiceProvider = pingApiServiceProvider;
  }

  public static MembersInjector<MaintenanceObservable> create(Provider<Handler> mHandlerProvider,
      Provider<SessionObservable> sessionObservableProvider,
      Provider<Handler> handlerProvider,
      Provider<PingApiService> pingApiServiceProvider) {
    return new MaintenanceObservable_MembersInjector(mHandlerProvider, sessionObservableProvider, handlerProvider, pingApiServiceProvider);
  }

  @Override
  public void injectMembers(MaintenanceObservable instance) {
    // The Handler for the base class is fetched eagerly, unlike the lazy handler field injected
    // below.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    injectSessionObservable(instance, sessionObservableProvider.get());
    // Stores a Lazy, so the handler provider is not queried until the first delayed ping is
    // posted.
    injectHandler(instance, DoubleCheck.lazy(handlerProvider));
    injectPingApiService(instance, DoubleCheck.lazy(pingApiServiceProvider));
  }

  public static void injectSessionObservable(MaintenanceObservable instance,
      SessionObservable sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }

  public static void injectHandler(MaintenanceObservable instance,
      Lazy<Handler> handler) {
    instance.handler = handler;
  }

  public static void injectPingApiService(MaintenanceObservable instance,
      Lazy<PingApiService> pingApiService) {
    instance.pingApiService = pingApiService;
  }
}
