/*
 * Builds BaseLibBootstrap for Dagger: it calls the no-argument constructor, then fills the four
 * package-private fields through the members injector's static setters. The providers are raw, so
 * get() casts each result, and a provider returning the wrong type throws ClassCastException
 * there.
 */
package com.calrelor.baselib.common.system;

import javax.inject.Provider;

public final class BaseLibBootstrap_Factory implements Provider {
  private final Provider mNetworkMonitorProvider;

  private final Provider mMaintenanceObservableProvider;

  private final Provider mSignOutEntryProvider;

  private final Provider mServiceStatusObservableProvider;

  public BaseLibBootstrap_Factory(
      Provider mNetworkMonitorProvider,
      Provider mMaintenanceObservableProvider,
      Provider mSignOutEntryProvider,
      Provider mServiceStatusObservableProvider) {
    this.mNetworkMonitorProvider = mNetworkMonitorProvider;
    this.mMaintenanceObservableProvider = mMaintenanceObservableProvider;
    this.mSignOutEntryProvider = mSignOutEntryProvider;
    this.mServiceStatusObservableProvider = mServiceStatusObservableProvider;
  }

  @Override
  public BaseLibBootstrap get() {
    // Every get() makes a new instance and calls each provider once; whether dependencies are
    // shared between instances depends only on those providers.
    BaseLibBootstrap instance = newInstance();
    BaseLibBootstrap_MembersInjector.injectMNetworkMonitor(instance, (NetworkMonitor) mNetworkMonitorProvider.get());
    BaseLibBootstrap_MembersInjector.injectMMaintenanceObservable(instance, (MaintenanceObservable) mMaintenanceObservableProvider.get());
    BaseLibBootstrap_MembersInjector.injectMSignOutEntry(instance, (BaseLibBootstrap.SignOutEntry) mSignOutEntryProvider.get());
    // Order matters only if providers have side effects: network monitor, maintenance, sign-out
    // entry, then service status.
    BaseLibBootstrap_MembersInjector.injectMServiceStatusObservable(instance, (ServiceStatus.Observable) mServiceStatusObservableProvider.get());
    return instance;
  }

  /**
   * Same as calling the constructor directly.
   */
  public static BaseLibBootstrap_Factory create(Provider mNetworkMonitorProvider, Provider mMaintenanceObservableProvider, Provider mSignOutEntryProvider, Provider mServiceStatusObservableProvider) {
    return new BaseLibBootstrap_Factory(mNetworkMonitorProvider, mMaintenanceObservableProvider, mSignOutEntryProvider, mServiceStatusObservableProvider);
  }

  /**
   * Leaves all four fields null; get() is the path that fills them.
   */
  public static BaseLibBootstrap newInstance() {
    return new BaseLibBootstrap();
  }
}
