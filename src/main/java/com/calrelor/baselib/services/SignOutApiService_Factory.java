/*
 * Builds a new SignOutApiService on each get call. It creates the object with the package-private
 * no-argument constructor, then sets its gateway, persistent store and session monitor through
 * SignOutApiService_MembersInjector's static setters. Every provider is asked again on each call.
 */
package com.calrelor.baselib.services;

import app.network.request.BaseApiRequest;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;

import javax.inject.Provider;

public final class SignOutApiService_Factory implements Provider<SignOutApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  private final Provider<SessionObservable> mSessionMonitorProvider;

  public SignOutApiService_Factory(
      Provider<BaseApiRequest> mGatewayProvider, 
      Provider<PersistentStore> mPersistentStoreProvider, 
      Provider<SessionObservable> mSessionMonitorProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
    this.mSessionMonitorProvider = mSessionMonitorProvider;
  }

  public static SignOutApiService_Factory create(
      Provider<BaseApiRequest> mGatewayProvider, 
      Provider<PersistentStore> mPersistentStoreProvider, 
      Provider<SessionObservable> mSessionMonitorProvider) {  return   new SignOutApiService_Factory(mGatewayProvider, mPersistentStoreProvider, mSessionMonitorProvider);
  }

  @Override
  public SignOutApiService get() {  SignOutApiService instance = newInstance();
    // Until all three setters have run, the object has null fields. notifySignedOut, reached from
    // defer and fromApi, dereferences the session monitor.
    SignOutApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    SignOutApiService_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    SignOutApiService_MembersInjector.injectMSessionMonitor(instance, mSessionMonitorProvider.get());
    return instance;
  }

  /**
   * Returns an instance with all injectable fields still null; only get fills them.
   */
  public static SignOutApiService newInstance() {
    return new SignOutApiService();
  }
}
