/*
 * Fills the four injectable fields of an already-built BaseLibBootstrap. injectMembers pulls one
 * value from each provider and passes it to a static setter; the factory calls the same setters
 * directly after construction. The raw providers mean each value is cast, so a wrongly typed
 * provider throws ClassCastException during injection.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLibBootstrap_MembersInjector implements MembersInjector<BaseLibBootstrap> {
  private final Provider mNetworkMonitorProvider;

  private final Provider mMaintenanceObservableProvider;

  private final Provider mSignOutEntryProvider;

  private final Provider mServiceStatusObservableProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers.
   */
  public BaseLibBootstrap_MembersInjector(Provider mNetworkMonitorProvider,
      Provider mMaintenanceObservableProvider, Provider mSignOutEntryProvider,
      Provider mServiceStatusObservableProvider) {
    this.mNetworkMonitorProvider = mNetworkMonitorProvider;
    this.mMaintenanceObservableProvider = mMaintenanceObservableProvider;
    this.mSignOutEntryProvider = mSignOutEntryProvider;
    this.mServiceStatusObservableProvider = mServiceStatusObservableProvider;
  }

  @Override
  public void injectMembers(BaseLibBootstrap instance) {
    injectMNetworkMonitor(instance, (NetworkMonitor) mNetworkMonitorProvider.get());
    injectMMaintenanceObservable(instance, (MaintenanceObservable) mMaintenanceObservableProvider.get());
    injectMSignOutEntry(instance, (BaseLibBootstrap.SignOutEntry) mSignOutEntryProvider.get());
    injectMServiceStatusObservable(instance, (ServiceStatus.Observable) mServiceStatusObservableProvider.get());
  }

  /**
   * Same as calling the constructor directly.
   */
  public static MembersInjector<BaseLibBootstrap> create(Provider mNetworkMonitorProvider,
      Provider mMaintenanceObservableProvider, Provider mSignOutEntryProvider,
      Provider mServiceStatusObservableProvider) {
    return new BaseLibBootstrap_MembersInjector(mNetworkMonitorProvider, mMaintenanceObservableProvider, mSignOutEntryProvider, mServiceStatusObservableProvider);
  }

  /**
   * Each setter writes the field with no null check; passing null leaves it null, and the matching
   * entry's start then throws NullPointerException.
   */
  public static void injectMMaintenanceObservable(BaseLibBootstrap instance,
      MaintenanceObservable mMaintenanceObservable) {
    instance.mMaintenanceObservable = mMaintenanceObservable;
  }

  public static void injectMNetworkMonitor(BaseLibBootstrap instance, NetworkMonitor mNetworkMonitor) {
    instance.mNetworkMonitor = mNetworkMonitor;
  }

  public static void injectMServiceStatusObservable(BaseLibBootstrap instance,
      ServiceStatus.Observable mServiceStatusObservable) {
    instance.mServiceStatusObservable = mServiceStatusObservable;
  }

  /**
   * The sign-out entry stored here is the one getEntries adds last.
   */
  public static void injectMSignOutEntry(BaseLibBootstrap instance,
      BaseLibBootstrap.SignOutEntry mSignOutEntry) {
    instance.mSignOutEntry = mSignOutEntry;
  }
}
