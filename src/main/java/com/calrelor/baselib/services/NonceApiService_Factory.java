/*
 * Creates NonceApiService for Dagger, then sets its gateway, error handler and vendor ID through
 * NonceApiService_MembersInjector before returning it.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

public final class NonceApiService_Factory implements Provider<NonceApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  /**
   * Read once per get(); the resulting string is stored in the service and the provider is not
   * consulted again by that instance.
   */
  private final Provider<String> mVendorIdProvider;

  public NonceApiService_Factory(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider, Provider<String> mVendorIdProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mVendorIdProvider = mVendorIdProvider;
  }

  @Override
  public NonceApiService get() {
    // A fresh service is built on each call; all three fields must be set before defer is
    // subscribed, but their order does not matter.
    NonceApiService instance = newInstance();
    NonceApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    NonceApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    NonceApiService_MembersInjector.injectMVendorId(instance, mVendorIdProvider.get());
    return instance;
  }

  public static NonceApiService_Factory create(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider, Provider<String> mVendorIdProvider) {
    return new NonceApiService_Factory(mGatewayProvider, mErrorHandlerProvider, mVendorIdProvider);
  }

  /**
   * Returns an instance that is not ready for use; mVendorId, the gateway and the error handler
   * stay null until injected.
   */
  public static NonceApiService newInstance() {
    return new NonceApiService();
  }
}
