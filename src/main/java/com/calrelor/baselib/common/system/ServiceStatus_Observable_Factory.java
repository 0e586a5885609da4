/*
 * Provides ServiceStatus.Observable objects for injection. get() constructs a new instance, hands
 * it a Handler through HandlerInjector, then sets its network and maintenance sources through the
 * members injector. Each call returns a separate observable with its own started flag, so start()
 * must be called on each one that is used.
 */
package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class ServiceStatus_Observable_Factory implements Provider<ServiceStatus.Observable> {
  private final Provider<Handler> mHandlerProvider;

  private final Provider<NetworkObservable> networkObservableProvider;

  private final Provider<MaintenanceObservable> maintenanceObservableProvider;

  public ServiceStatus_Observable_Factory(Provider<Handler> mHandlerProvider,
      Provider<NetworkObservable> networkObservableProvider,
      Provider<MaintenanceObservable> maintenanceObservableProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.networkObservableProvider = networkObservableProvider;
    this.maintenanceObservableProvider = maintenanceObservableProvider;
  }

  @Override
  public ServiceStatus.Observable get() {
    ServiceStatus.Observable instance = newInstance();
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    // Both sources are set before returning because isAvailable and start dereference them.
    ServiceStatus_Observable_MembersInjector.injectNetworkObservable(instance, networkObservableProvider.get());
    ServiceStatus_Observable_MembersInjector.injectMaintenanceObservable(instance, maintenanceObservableProvider.get());
    return instance;
  }

  public static ServiceStatus_Observable_Factory create(Provider<Handler> mHandlerProvider,
      Provider<NetworkObservable> networkObservableProvider,
      Provider<MaintenanceObservable> maintenanceObservableProvider) {
    return new ServiceStatus_Observable_Factory(mHandlerProvider, networkObservableProvider, maintenanceObservableProvider);
  }

  public static ServiceStatus.Observable newInstance() {
    return new ServiceStatus.Observable();
  }
}
