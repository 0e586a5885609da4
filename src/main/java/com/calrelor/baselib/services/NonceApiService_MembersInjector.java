/*
 * Assigns NonceApiService's gateway, error handler and vendor ID, either all at once through
 * injectMembers or individually through the static setters that NonceApiService_Factory uses. The
 * setters accept Object and cast it to NonceApiService, so a wrong argument throws
 * ClassCastException at run time.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;
import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

public final class NonceApiService_MembersInjector implements MembersInjector<NonceApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  private final Provider<String> mVendorIdProvider;

  public NonceApiService_MembersInjector(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider, Provider<String> mVendorIdProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mVendorIdProvider = mVendorIdProvider;
  }

  @Override
  public void injectMembers(NonceApiService instance) {
    // Each provider is asked exactly once per injectMembers call.
    injectMGateway(instance, mGatewayProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMVendorId(instance, mVendorIdProvider.get());
  }

  public static MembersInjector<NonceApiService> create(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider, Provider<String> mVendorIdProvider) {
    return new NonceApiService_MembersInjector(mGatewayProvider, mErrorHandlerProvider, mVendorIdProvider);
  }

  public static void injectMErrorHandler(Object instance, ApiErrorHandler mErrorHandler) {
    ((NonceApiService) instance).mErrorHandler = mErrorHandler;
  }

  public static void injectMGateway(Object instance, BaseApiRequest mGateway) {
    ((NonceApiService) instance).mGateway = mGateway;
  }

  /**
   * The stored vendor ID is placed in every nonce request body under the vendor key.
   */
  public static void injectMVendorId(Object instance, String mVendorId) {
    ((NonceApiService) instance).mVendorId = mVendorId;
  }
}
