package com.calrelor.baselib.common.system;

import am.b_2;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import fn.a_2;

public final class ServiceStatus_Observable_MembersInjector implements b_2<ServiceStatus.Observable> {
  private final a_2<Handler> mHandlerProvider;

  private final a_2<NetworkObservable> networkObservableProvider;

  private final a_2<MaintenanceObservable> maintenanceObservableProvider;

  public ServiceStatus_Observable_MembersInjector(a_2<Handler> mHandlerProvider,
      a_2<NetworkObservable> networkObservableProvider,
      a_2<MaintenanceObservable> maintenanceObservableProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.networkObservableProvider = networkObservableProvider;
    this.maintenanceObservableProvider = maintenanceObservableProvider;
  }

  public static b_2<ServiceStatus.Observable> create(
      a_2<Handler> mHandlerProvider, a_2<NetworkObservable> networkObservableProvider,
      a_2<MaintenanceObservable> maintenanceObservableProvider) {
    return new ServiceStatus_Observable_MembersInjector(mHandlerProvider, networkObservableProvider, maintenanceObservableProvider);
  }

  @Override
  public void injectMembers(ServiceStatus.Observable instance) {
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    injectNetworkObservable(instance, networkObservableProvider.get());
    injectMaintenanceObservable(instance, maintenanceObservableProvider.get());
  }

  /**
   * Fields are package-private, so this class must stay in the same package as ServiceStatus.
   */
  public static void injectNetworkObservable(ServiceStatus.Observable instance,
      NetworkObservable networkObservable) {
    instance.networkObservable = networkObservable;
  }

  public static void injectMaintenanceObservable(ServiceStatus.Observable instance,
      MaintenanceObservable maintenanceObservable) {
    instance.maintenanceObservable = maintenanceObservable;
  }
}
