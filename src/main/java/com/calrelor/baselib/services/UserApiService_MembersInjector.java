/*
 * Assigns the six dependencies of a UserApiService, either to an instance created elsewhere
 * through injectMembers or one field at a time through the static inject methods that
 * UserApiService_Factory also calls. The static methods accept Object and cast to UserApiService,
 * and being in the same package they can write its package-private fields directly. As in the
 * factory, five dependencies are resolved on each injection while the account Provider itself is
 * stored unresolved.
 */
package com.calrelor.baselib.services;

import app.plan.UserAccount;
import app.usercache.UserCache;

import com.calrelor.baselib.common.system.HipaaWebsiteObservable;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import dagger.MembersInjector;

import app.network.request.BaseApiRequest;

public final class UserApiService_MembersInjector implements MembersInjector<UserApiService> {
  private final Provider<UserCache> mDiskCacheProvider;

  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  private final Provider<HipaaWebsiteObservable> mHipaaWebsiteProvider;

  /**
   * Kept as a Provider and injected without calling get(), so the service can draw a fresh
   * UserAccount per result.
   */
  private final Provider<UserAccount> mUserProvider;

  public UserApiService_MembersInjector(
      Provider<UserCache> mDiskCacheProvider,
      Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider<HipaaWebsiteObservable> mHipaaWebsiteProvider,
      Provider<UserAccount> mUserProvider) {
    this.mDiskCacheProvider = mDiskCacheProvider;
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
    this.mHipaaWebsiteProvider = mHipaaWebsiteProvider;
    this.mUserProvider = mUserProvider;
  }

  /**
   * Static factory returning the same injector the constructor builds, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<UserApiService> create(
      Provider<UserCache> mDiskCacheProvider,
      Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider<HipaaWebsiteObservable> mHipaaWebsiteProvider,
      Provider<UserAccount> mUserProvider) {
    return new UserApiService_MembersInjector(
        mDiskCacheProvider,
        mGatewayProvider,
        mErrorHandlerProvider,
        mPersistentStoreProvider,
        mHipaaWebsiteProvider, mUserProvider);
  }

  @Override
  public void injectMembers(UserApiService instance) {
    // Every call resolves the five providers again and overwrites any fields the instance already
    // had; the assignments are independent, so their order does not matter.
    injectMDiskCache(instance, mDiskCacheProvider.get());
    injectMGateway(instance, mGatewayProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMPersistentStore(instance, mPersistentStoreProvider.get());
    injectMHipaaWebsite(instance, mHipaaWebsiteProvider.get());
    // Injects the Provider itself, not an account from it.
    injectMUserProvider(instance, mUserProvider);
  }

  /**
   * Passing an object that is not a UserApiService fails with ClassCastException; the same holds
   * for every inject method below.
   */
  public static void injectMDiskCache(Object instance, UserCache mDiskCache) {
    ((UserApiService) instance).mDiskCache = mDiskCache;
  }

  public static void injectMGateway(Object instance, BaseApiRequest mGateway) {
    ((UserApiService) instance).mGateway = mGateway;
  }

  public static void injectMErrorHandler(Object instance, ApiErrorHandler mErrorHandler) {
    ((UserApiService) instance).mErrorHandler = mErrorHandler;
  }

  public static void injectMPersistentStore(Object instance, PersistentStore mPersistentStore) {
    ((UserApiService) instance).mPersistentStore = mPersistentStore;
  }

  public static void injectMHipaaWebsite(Object instance, HipaaWebsiteObservable mHipaaWebsite) {
    ((UserApiService) instance).mHipaaWebsite = mHipaaWebsite;
  }

  /**
   * Stores the Provider unchanged; UserApiService calls get() on it for each cached or fetched
   * result.
   */
  public static void injectMUserProvider(Object instance, Provider<UserAccount> mUserProvider) {
    ((UserApiService) instance).mUserProvider = mUserProvider;
  }
}
