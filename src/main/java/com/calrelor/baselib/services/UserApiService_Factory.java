/*
 * Provider that builds a UserApiService through its package-private no-argument constructor and
 * then fills its six fields through UserApiService_MembersInjector's static setters. It holds one
 * Provider per dependency and resolves five of them on every get(), so each call returns a new,
 * fully injected instance. The account Provider itself is passed through unresolved, which lets
 * the service obtain a fresh UserAccount for each cache hit or response.
 */
package com.calrelor.baselib.services;

import app.plan.UserAccount;
import app.usercache.UserCache;

import com.calrelor.baselib.common.system.HipaaWebsiteObservable;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

public final class UserApiService_Factory implements Provider<UserApiService> {
  private final Provider<UserCache> mDiskCacheProvider;

  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  private final Provider<HipaaWebsiteObservable> mHipaaWebsiteProvider;

  /**
   * Stored and handed on as a Provider rather than resolved once, unlike the other five
   * dependencies.
   */
  private final Provider<UserAccount> mUserProvider;

  public UserApiService_Factory(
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

  @Override
  public UserApiService get() {
    // The instance is created before injection because the constructor takes no arguments and
    // every dependency arrives as a field assignment.
    UserApiService instance = newInstance();
    // Each get() calls get() on these providers again; whether that returns a shared or a new
    // object depends on the provider.
    UserApiService_MembersInjector.injectMDiskCache(instance, mDiskCacheProvider.get());
    UserApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    UserApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    UserApiService_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    UserApiService_MembersInjector.injectMHipaaWebsite(instance, mHipaaWebsiteProvider.get());
    // The Provider is injected as is, with no get() call, so no UserAccount is created here.
    UserApiService_MembersInjector.injectMUserProvider(instance, mUserProvider);
    return instance;
  }

  /**
   * Static factory with the same arguments and effect as the constructor.
   */
  public static UserApiService_Factory create(
      Provider<UserCache> mDiskCacheProvider,
      Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider<HipaaWebsiteObservable> mHipaaWebsiteProvider,
      Provider<UserAccount> mUserProvider) {
    return new UserApiService_Factory(
        mDiskCacheProvider,
        mGatewayProvider,
        mErrorHandlerProvider,
        mPersistentStoreProvider,
        mHipaaWebsiteProvider,
        mUserProvider);
  }

  /**
   * Builds a bare instance whose fields are all still null; callers must inject them before use.
   */
  public static UserApiService newInstance() {
    return new UserApiService();
  }
}
