package com.calrelor.baselib.common.system;

import com.calrelor.baselib.utils.ApiErrorHandler;

import app.network.request.BaseApiRequest;

import fn.a_2;

public final class PingApiService_Factory implements a_2<PingApiService> {
  private final a_2<BaseApiRequest> mGatewayProvider;

  private final a_2<ApiErrorHandler> mErrorHandlerProvider;

  public PingApiService_Factory(a_2<BaseApiRequest> mGatewayProvider,
      a_2<ApiErrorHandler> mErrorHandlerProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public PingApiService get() {
    // The instance is built with null fields and filled afterwards, so PingApiService must not use
    // them in its constructor.
    PingApiService instance = newInstance();
    // Each get() asks both providers again for the gateway and error handler.
    PingApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    PingApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static PingApiService_Factory create(a_2<BaseApiRequest> mGatewayProvider,
      a_2<ApiErrorHandler> mErrorHandlerProvider) {
    return new PingApiService_Factory(mGatewayProvider, mErrorHandlerProvider);
  }

  public static PingApiService newInstance() {
    return new PingApiService();
  }
}
