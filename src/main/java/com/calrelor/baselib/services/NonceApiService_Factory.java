package com.calrelor.baselib.services;

import com.calrelor.baselib.utils.ApiErrorHandler;

import fn.a_2;

import app.network.request.BaseApiRequest;

/**
 * Builds a NonceApiService and injects the gateway, error handler and vendor id. Whatever String
 * the vendor id provider supplies is sent in every nonce request.
 */
public final class NonceApiService_Factory implements a_2<NonceApiService> {
  private final a_2<BaseApiRequest> mGatewayProvider;

  private final a_2<ApiErrorHandler> mErrorHandlerProvider;

  private final a_2<String> mVendorIdProvider;

  public NonceApiService_Factory(a_2<BaseApiRequest> mGatewayProvider,
      a_2<ApiErrorHandler> mErrorHandlerProvider, a_2<String> mVendorIdProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mVendorIdProvider = mVendorIdProvider;
  }

  @Override
  public NonceApiService get() {
    NonceApiService instance = newInstance();
    NonceApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    NonceApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    // If this value is null, JSONObject.put removes the vendor key, and the request body carries
    // only the cnonce.
    NonceApiService_MembersInjector.injectMVendorId(instance, mVendorIdProvider.get());
    return instance;
  }

  public static NonceApiService_Factory create(a_2<BaseApiRequest> mGatewayProvider,
      a_2<ApiErrorHandler> mErrorHandlerProvider, a_2<String> mVendorIdProvider) {
    return new NonceApiService_Factory(mGatewayProvider, mErrorHandlerProvider, mVendorIdProvider);
  }

  public static NonceApiService newInstance() {
    return new NonceApiService();
  }
}
