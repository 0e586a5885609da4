package com.calrelor.baselib.common.system;

import am.b_2;

import app.network.request.BaseApiRequest;

import com.calrelor.baselib.utils.ApiErrorHandler;

import fn.a_2;

public final class PingApiService_MembersInjector implements b_2<PingApiService> {
  private final a_2<BaseApiRequest> mGatewayProvider;

  private final a_2<ApiErrorHandler> mErrorHandlerProvider;

  public PingApiService_MembersInjector(a_2<BaseApiRequest> mGatewayProvider,
      a_2<ApiErrorHandler> mErrorHandlerProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static b_2<PingApiService> create(a_2<BaseApiRequest> mGatewayProvider,
      a_2<ApiErrorHandler> mErrorHandlerProvider) {
    return new PingApiService_MembersInjector(mGatewayProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PingApiService instance) {
    injectMGateway(instance, mGatewayProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  /**
   * The instance is typed Object and cast, so anything other than a PingApiService throws
   * ClassCastException.
   */
  public static void injectMGateway(Object instance, BaseApiRequest mGateway) {
    ((PingApiService) instance).mGateway = mGateway;
  }

  public static void injectMErrorHandler(Object instance, ApiErrorHandler mErrorHandler) {
    ((PingApiService) instance).mErrorHandler = mErrorHandler;
  }
}
