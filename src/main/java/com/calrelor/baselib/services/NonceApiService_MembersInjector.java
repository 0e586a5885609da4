package com.calrelor.baselib.services;

import am.b_2;

import com.calrelor.baselib.utils.ApiErrorHandler;

import fn.a_2;

import app.network.request.BaseApiRequest;

/**
 * Sets the fields of NonceApiService. The static methods take Object and cast, so a wrong instance
 * type fails at run time with ClassCastException.
 */
public final class NonceApiService_MembersInjector implements b_2<NonceApiService> {
  private final a_2<BaseApiRequest> mGatewayProvider;

  private final a_2<ApiErrorHandler> mErrorHandlerProvider;

  private final a_2<String> mVendorIdProvider;

  public NonceApiService_MembersInjector(a_2<BaseApiRequest> mGatewayProvider,
      a_2<ApiErrorHandler> mErrorHandlerProvider, a_2<String> mVendorIdProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mVendorIdProvider = mVendorIdProvider;
  }

  @Override
  public void injectMembers(NonceApiService instance) {
    // Each call reads all three providers again and overwrites the existing fields.
    injectMGateway(instance, mGatewayProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMVendorId(instance, mVendorIdProvider.get());
  }

  public static b_2<NonceApiService> create(a_2<BaseApiRequest> mGatewayProvider,
      a_2<ApiErrorHandler> mErrorHandlerProvider, a_2<String> mVendorIdProvider) {
    return new NonceApiService_MembersInjector(mGatewayProvider, mErrorHandlerProvider, mVendorIdProvider);
  }

  public static void injectMErrorHandler(Object instance, ApiErrorHandler mErrorHandler) {
    ((NonceApiService) instance).mErrorHandler = mErrorHandler;
  }

  public static void injectMGateway(Object instance, BaseApiRequest mGateway) {
    ((NonceApiService) instance).mGateway = mGateway;
  }

  public static void injectMVendorId(Object instance, String mVendorId) {
    ((NonceApiService) instance).mVendorId = mVendorId;
  }
}
