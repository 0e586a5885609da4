/*
 * Builds PingApiService objects for injection. get() creates a new instance, then fills its
 * gateway and error-handler fields from the two providers through the members injector's static
 * setters. Each call therefore yields a separate, fully populated service.
 */
package com.calrelor.baselib.common.system;

import com.calrelor.baselib.utils.ApiErrorHandler;

import app.network.request.BaseApiRequest;

import javax.inject.Provider;
public final class PingApiService_Factory implements Provider<PingApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  public PingApiService_Factory(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public PingApiService get() {
    // newInstance alone leaves both fields null, and fromApi and parseResponse need the injection
    // that follows.
    PingApiService instance = newInstance();
    PingApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    PingApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static PingApiService_Factory create(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider) {
    return new PingApiService_Factory(mGatewayProvider, mErrorHandlerProvider);
  }

  public static PingApiService newInstance() {
    return new PingApiService();
  }
}
