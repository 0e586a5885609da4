/*
 * Writes the gateway, error handler and user disk cache into an existing UnlinkAccountApiService.
 * injectMembers pulls one value per provider and assigns the package-private fields directly. The
 * static setters, used by UnlinkAccountApiService_Factory.get, take the instance as Object and
 * cast it to the package-private class.
 */
package com.calrelor.baselib.services;

import app.network.request.BaseApiRequest;
import app.usercache.UserCache;

import com.calrelor.baselib.utils.ApiErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlinkAccountApiService_MembersInjector implements MembersInjector<UnlinkAccountApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  private final Provider<UserCache> mDiskCacheProvider;

  public UnlinkAccountApiService_MembersInjector(
      Provider<BaseApiRequest> mGatewayProvider, 
      Provider<ApiErrorHandler> mErrorHandlerProvider, 
      Provider<UserCache> mDiskCacheProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mDiskCacheProvider = mDiskCacheProvider;
  }

  public static MembersInjector<UnlinkAccountApiService> create(
      Provider<BaseApiRequest> mGatewayProvider, 
      Provider<ApiErrorHandler> mErrorHandlerProvider, 
      Provider<UserCache> mDiskCacheProvider) {  return   new UnlinkAccountApiService_MembersInjector(mGatewayProvider, mErrorHandlerProvider, mDiskCacheProvider);
  }

  @Override
  public void injectMembers(UnlinkAccountApiService instance) {
    instance.mGateway = mGatewayProvider.get();
    instance.mErrorHandler = mErrorHandlerProvider.get();
    // The disk cache is only touched by toCache. A missing cache shows up there, not when the
    // request is built.
    instance.mDiskCache = mDiskCacheProvider.get();
  }

  /**
   * The instance parameter is Object because UnlinkAccountApiService is package-private; a wrong
   * type fails the cast with ClassCastException.
   */
  public static void injectMGateway(Object instance, BaseApiRequest mGateway) {
    ((UnlinkAccountApiService) instance).mGateway = mGateway;
  }

  public static void injectMErrorHandler(Object instance, ApiErrorHandler mErrorHandler) {
    ((UnlinkAccountApiService) instance).mErrorHandler = mErrorHandler;
  }

  /**
   * Replaces the cache whose clearUserCache failure toCache rethrows as SmException.
   */
  public static void injectMDiskCache(Object instance, UserCache mDiskCache) {
    ((UnlinkAccountApiService) instance).mDiskCache = mDiskCache;
  }
}
