/*
 * Builds a new UnlinkAccountApiService per get call. It sets the gateway, error handler and user
 * disk cache through UnlinkAccountApiService_MembersInjector's static setters.
 */
package com.calrelor.baselib.services;

import app.network.request.BaseApiRequest;
import app.usercache.UserCache;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;

public final class UnlinkAccountApiService_Factory implements Provider<UnlinkAccountApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  private final Provider<UserCache> mDiskCacheProvider;

  public UnlinkAccountApiService_Factory(
      Provider<BaseApiRequest> mGatewayProvider, 
      Provider<ApiErrorHandler> mErrorHandlerProvider, 
      Provider<UserCache> mDiskCacheProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mDiskCacheProvider = mDiskCacheProvider;
  }

  public static UnlinkAccountApiService_Factory create(
      Provider<BaseApiRequest> mGatewayProvider, 
      Provider<ApiErrorHandler> mErrorHandlerProvider, 
      Provider<UserCache> mDiskCacheProvider) {  return   new UnlinkAccountApiService_Factory(mGatewayProvider, mErrorHandlerProvider, mDiskCacheProvider);
  }

  @Override
  public UnlinkAccountApiService get() {  UnlinkAccountApiService instance = newInstance();
    UnlinkAccountApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    UnlinkAccountApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    UnlinkAccountApiService_MembersInjector.injectMDiskCache(instance, mDiskCacheProvider.get());
    return instance;
  }

  /**
   * Returns an instance whose three fields are null until injected.
   */
  public static UnlinkAccountApiService newInstance() {
    return new UnlinkAccountApiService();
  }
}
