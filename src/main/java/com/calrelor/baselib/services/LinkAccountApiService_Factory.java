/*
 * Builds LinkAccountApiService for Dagger: get() creates an instance with the no-argument
 * constructor and then assigns the gateway, error handler and user cache through the static
 * setters of LinkAccountApiService_MembersInjector.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

import app.usercache.UserCache;

public final class LinkAccountApiService_Factory implements Provider<LinkAccountApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  private final Provider<UserCache> mDiskCacheProvider;

  public LinkAccountApiService_Factory(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider, Provider<UserCache> mDiskCacheProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mDiskCacheProvider = mDiskCacheProvider;
  }

  @Override
  public LinkAccountApiService get() {
    // Each get() asks every provider again, so whether the dependencies are shared between
    // instances depends on how those providers are scoped.
    LinkAccountApiService instance = newInstance();
    LinkAccountApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    LinkAccountApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LinkAccountApiService_MembersInjector.injectMDiskCache(instance, mDiskCacheProvider.get());
    return instance;
  }

  /**
   * Static creator with the same argument order as the constructor.
   */
  public static LinkAccountApiService_Factory create(
      Provider<BaseApiRequest> mGatewayProvider, Provider<ApiErrorHandler> mErrorHandlerProvider,
      Provider<UserCache> mDiskCacheProvider) {
    return new LinkAccountApiService_Factory(mGatewayProvider, mErrorHandlerProvider, mDiskCacheProvider);
  }

  /**
   * Returns an instance with all three fields still null; they must be injected before the service
   * is used.
   */
  public static LinkAccountApiService newInstance() {
    return new LinkAccountApiService();
  }
}
