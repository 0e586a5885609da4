/*
 * Writes the gateway, persistent store and session monitor into an existing SignOutApiService.
 * injectMembers asks each provider once per call and assigns the package-private fields directly.
 * The static setters take the instance as Object and cast it, and SignOutApiService_Factory.get
 * uses them after constructing the object.
 */
package com.calrelor.baselib.services;

import app.network.request.BaseApiRequest;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignOutApiService_MembersInjector implements MembersInjector<SignOutApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  private final Provider<SessionObservable> mSessionMonitorProvider;

  public SignOutApiService_MembersInjector(
      Provider<BaseApiRequest> mGatewayProvider, 
      Provider<PersistentStore> mPersistentStoreProvider, 
      Provider<SessionObservable> mSessionMonitorProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
    this.mSessionMonitorProvider = mSessionMonitorProvider;
  }

  public static MembersInjector<SignOutApiService> create(
      Provider<BaseApiRequest> mGatewayProvider, 
      Provider<PersistentStore> mPersistentStoreProvider, 
      Provider<SessionObservable> mSessionMonitorProvider) {  return   new SignOutApiService_MembersInjector(mGatewayProvider, mPersistentStoreProvider, mSessionMonitorProvider);
  }

  @Override
  public void injectMembers(SignOutApiService instance) {
    // Direct assignment has the same effect as the static setters below. Calling injectMembers
    // again replaces all three fields with fresh provider values.
    instance.mGateway = mGatewayProvider.get();
    instance.mPersistentStore = mPersistentStoreProvider.get();
    // The session monitor must be present before defer runs. Both the empty-token path and the
    // request path end in notifySignedOut, which calls emitSignedOut on it.
    instance.mSessionMonitor = mSessionMonitorProvider.get();
  }

  /**
   * The cast throws ClassCastException if the argument is not a SignOutApiService. A null instance
   * fails with NullPointerException on the assignment.
   */
  public static void injectMGateway(Object instance, BaseApiRequest mGateway) {
    ((SignOutApiService) instance).mGateway = mGateway;
  }

  public static void injectMPersistentStore(Object instance, PersistentStore mPersistentStore) {
    ((SignOutApiService) instance).mPersistentStore = mPersistentStore;
  }

  public static void injectMSessionMonitor(Object instance, SessionObservable mSessionMonitor) {
    ((SignOutApiService) instance).mSessionMonitor = mSessionMonitor;
  }
}
