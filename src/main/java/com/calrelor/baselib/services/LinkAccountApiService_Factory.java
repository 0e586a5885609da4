package com.calrelor.baselib.services;

import com.calrelor.baselib.utils.ApiErrorHandler;

import fn.a_2;

import app.network.request.BaseApiRequest;

import app.usercache.UserCache;

/**
 * Builds a LinkAccountApiService with its no-arg constructor, then sets its three fields through
 * the members injector. Every get() creates a new instance and calls each provider once.
 */
public final class LinkAccountApiService_Factory implements a_2<LinkAccountApiService> {
  private final a_2<BaseApiRequest> mGatewayProvider;

  private final a_2<ApiErrorHandler> mErrorHandlerProvider;

  private final a_2<UserCache> mDiskCacheProvider;

  public LinkAccountApiService_Factory(a_2<BaseApiRequest> mGatewayProvider,
      a_2<ApiErrorHandler> mErrorHandlerProvider, a_2<UserCache> mDiskCacheProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mDiskCacheProvider = mDiskCacheProvider;
  }

  @Override
  public LinkAccountApiService get() {
    // The fields are null until the three inject calls below run. fromApi and toCache need
    // mGateway, mErrorHandler and mDiskCache set.
    LinkAccountApiService instance = newInstance();
    LinkAccountApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    LinkAccountApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LinkAccountApiService_MembersInjector.injectMDiskCache(instance, mDiskCacheProvider.get());
    return instance;
  }

  public static LinkAccountApiService_Factory create(
      a_2<BaseApiRequest> mGatewayProvider, a_2<ApiErrorHandler> mErrorHandlerProvider,
      a_2<UserCache> mDiskCacheProvider) {
    return new LinkAccountApiService_Factory(mGatewayProvider, mErrorHandlerProvider, mDiskCacheProvider);
  }

  public static LinkAccountApiService newInstance() {
    return new LinkAccountApiService();
  }
}
