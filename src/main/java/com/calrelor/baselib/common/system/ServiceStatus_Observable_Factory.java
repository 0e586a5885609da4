package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import fn.a_2;

public final class ServiceStatus_Observable_Factory implements a_2<ServiceStatus.Observable> {
  private final a_2<Handler> mHandlerProvider;

  private final a_2<NetworkObservable> networkObservableProvider;

  private final a_2<MaintenanceObservable> maintenanceObservableProvider;

  public ServiceStatus_Observable_Factory(a_2<Handler> mHandlerProvider,
      a_2<NetworkObservable> networkObservableProvider,
      a_2<MaintenanceObservable> maintenanceObservableProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.networkObservableProvider = networkObservableProvider;
    this.maintenanceObservableProvider = maintenanceObservableProvider;
  }

  @Override
  public ServiceStatus.Observable get() {
    // The fields start null and are set here. start() and isAvailable() dereference both
    // observables, so they must not run before get() returns.
    ServiceStatus.Observable instance = newInstance();
    // Handler first, then network and maintenance. ServiceStatus_Observable_MembersInjector
    // follows the same order.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    ServiceStatus_Observable_MembersInjector.injectNetworkObservable(instance, networkObservableProvider.get());
    ServiceStatus_Observable_MembersInjector.injectMaintenanceObservable(instance, maintenanceObservableProvider.get());
    return instance;
  }

  public static ServiceStatus_Observable_Factory create(a_2<Handler> mHandlerProvider,
      a_2<NetworkObservable> networkObservableProvider,
      a_2<MaintenanceObservable> maintenanceObservableProvider) {
    return new ServiceStatus_Observable_Factory(mHandlerProvider, networkObservableProvider, maintenanceObservableProvider);
  }

  public static ServiceStatus.Observable newInstance() {
    return new ServiceStatus.Observable();
  }
}
