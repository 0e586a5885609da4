/*
 * Assigns the three package-private dependency fields of LinkAccountApiService, either for an
 * existing instance through injectMembers or one at a time through the static setters that
 * LinkAccountApiService_Factory calls. Each setter takes Object and casts it, so passing any other
 * type throws ClassCastException at run time.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import dagger.MembersInjector;
import app.network.request.BaseApiRequest;

import app.usercache.UserCache;

public final class LinkAccountApiService_MembersInjector implements MembersInjector<LinkAccountApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  private final Provider<UserCache> mDiskCacheProvider;

  public LinkAccountApiService_MembersInjector(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider, Provider<UserCache> mDiskCacheProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mDiskCacheProvider = mDiskCacheProvider;
  }

  @Override
  public void injectMembers(LinkAccountApiService instance) {
    // Same order as LinkAccountApiService_Factory.get; the setters are independent of each other,
    // so the order does not change the result.
    injectMGateway(instance, mGatewayProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMDiskCache(instance, mDiskCacheProvider.get());
  }

  public static MembersInjector<LinkAccountApiService> create(
      Provider<BaseApiRequest> mGatewayProvider, Provider<ApiErrorHandler> mErrorHandlerProvider,
      Provider<UserCache> mDiskCacheProvider) {
    return new LinkAccountApiService_MembersInjector(mGatewayProvider, mErrorHandlerProvider, mDiskCacheProvider);
  }

  /**
   * Overwrites any earlier value; a null argument is stored as is.
   */
  public static void injectMDiskCache(Object instance, UserCache mDiskCache) {
    ((LinkAccountApiService) instance).mDiskCache = mDiskCache;
  }

  public static void injectMErrorHandler(Object instance, ApiErrorHandler mErrorHandler) {
    ((LinkAccountApiService) instance).mErrorHandler = mErrorHandler;
  }

  public static void injectMGateway(Object instance, BaseApiRequest mGateway) {
    ((LinkAccountApiService) instance).mGateway = mGateway;
  }
}
