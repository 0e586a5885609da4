/*
 * Writes the sign-out API service, ApiConstants and persistent store into an existing
 * SignOutService. injectMembers pulls one value from each provider and assigns the package-private
 * fields directly. The static setters, used by SignOutService_Factory, do the same for one field
 * each.
 */
package com.calrelor.baselib.services;

import app.config.ApiConstants;

import com.calrelor.baselib.common.system.PersistentStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignOutService_MembersInjector implements MembersInjector<SignOutService> {
  private final Provider<SignOutApiService> mApiServiceProvider;

  private final Provider<ApiConstants> mNetworkProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  public SignOutService_MembersInjector(
      Provider<SignOutApiService> mApiServiceProvider, 
      Provider<ApiConstants> mNetworkProvider, 
      Provider<PersistentStore> mPersistentStoreProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
    this.mNetworkProvider = mNetworkProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  public static MembersInjector<SignOutService> create(
      Provider<SignOutApiService> mApiServiceProvider, 
      Provider<ApiConstants> mNetworkProvider, 
      Provider<PersistentStore> mPersistentStoreProvider) {  return   new SignOutService_MembersInjector(mApiServiceProvider, mNetworkProvider, mPersistentStoreProvider);
  }

  @Override
  public void injectMembers(SignOutService instance) {
    // onDeleteUser and onRevokeDevice call notify methods on this object after clearing the
    // credential, so it must be set before either is used.
    instance.mApiService = mApiServiceProvider.get();
    instance.mNetwork = mNetworkProvider.get();
    // clearCredential, run by signOut, onDeleteUser and onRevokeDevice, dereferences this store.
    instance.mPersistentStore = mPersistentStoreProvider.get();
  }

  /**
   * Typed Object and cast, so a value of another type throws ClassCastException here instead of
   * failing at compile time.
   */
  public static void injectMApiService(SignOutService instance, Object mApiService) {
    instance.mApiService = (SignOutApiService) mApiService;
  }

  public static void injectMNetwork(SignOutService instance, ApiConstants mNetwork) {
    instance.mNetwork = mNetwork;
  }

  public static void injectMPersistentStore(SignOutService instance, PersistentStore mPersistentStore) {
    instance.mPersistentStore = mPersistentStore;
  }
}
