/*
 * Populates an existing ServiceStatus.Observable with a Handler, a network source and a
 * maintenance source, implementing Dagger's MembersInjector. injectMembers draws one value from
 * each provider per call. The two static setters are shared with ServiceStatus_Observable_Factory,
 * so both paths assign the same fields.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;
import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class ServiceStatus_Observable_MembersInjector implements MembersInjector<ServiceStatus.Observable> {
  private final Provider<Handler> mHandlerProvider;

  private final Provider<NetworkObservable> networkObservableProvider;

  private final Provider<MaintenanceObservable> maintenanceObservableProvider;

  public ServiceStatus_Observable_MembersInjector(Provider<Handler> mHandlerProvider,
      Provider<NetworkObservable> networkObservableProvider,
      Provider<MaintenanceObservable> maintenanceObservableProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.networkObservableProvider = networkObservableProvider;
    this.maintenanceObservableProvider = maintenanceObservableProvider;
  }

  public static MembersInjector<ServiceStatus.Observable> create(
      Provider<Handler> mHandlerProvider, Provider<NetworkObservable> networkObservableProvider,
      Provider<MaintenanceObservable> maintenanceObservableProvider) {
    return new ServiceStatus_Observable_MembersInjector(mHandlerProvider, networkObservableProvider, maintenanceObservableProvider);
  }

  @Override
  public void injectMembers(ServiceStatus.Observable instance) {
    // The handler goes through HandlerInjector rather than a field assignment, the same way the
    // factory sets it.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    injectNetworkObservable(instance, networkObservableProvider.get());
    injectMaintenanceObservable(instance, maintenanceObservableProvider.get());
  }

  /**
   * Call before start(). start() subscribes to the source held at that moment, so a later
   * replacement is read by isAvailable but never subscribed to.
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
