/*
 * Builds a new SignOutService on each get call. It runs the no-argument constructor, then sets the
 * sign-out API service, ApiConstants and persistent store through SignOutService_MembersInjector's
 * static setters.
 */
package com.calrelor.baselib.services;

import app.config.ApiConstants;

import com.calrelor.baselib.common.system.PersistentStore;

import javax.inject.Provider;

public final class SignOutService_Factory implements Provider<SignOutService> {
  private final Provider<SignOutApiService> mApiServiceProvider;

  private final Provider<ApiConstants> mNetworkProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  public SignOutService_Factory(
      Provider<SignOutApiService> mApiServiceProvider, 
      Provider<ApiConstants> mNetworkProvider, 
      Provider<PersistentStore> mPersistentStoreProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
    this.mNetworkProvider = mNetworkProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  public static SignOutService_Factory create(
      Provider<SignOutApiService> mApiServiceProvider, 
      Provider<ApiConstants> mNetworkProvider, 
      Provider<PersistentStore> mPersistentStoreProvider) {  return   new SignOutService_Factory(mApiServiceProvider, mNetworkProvider, mPersistentStoreProvider);
  }

  @Override
  public SignOutService get() {  SignOutService instance = newInstance();
    // All three fields are read by signOut, in this order: the token comes from mNetwork, the
    // credential is cleared through mPersistentStore, and the request goes through
    // mApiService.defer. The returned instance is only ready once the last setter has run.
    SignOutService_MembersInjector.injectMApiService(instance, mApiServiceProvider.get());
    SignOutService_MembersInjector.injectMNetwork(instance, mNetworkProvider.get());
    SignOutService_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    return instance;
  }

  /**
   * Leaves every injectable field null; callers other than get must inject before use.
   */
  public static SignOutService newInstance() {
    return new SignOutService();
  }
}
