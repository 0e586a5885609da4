/*
 * Fills the two package-private fields of an existing PingApiService from providers, implementing
 * Dagger's MembersInjector. injectMembers draws a fresh value from each provider per call. The
 * static setters are also what PingApiService_Factory uses, so both paths assign the same fields.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;
import app.network.request.BaseApiRequest;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
public final class PingApiService_MembersInjector implements MembersInjector<PingApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  public PingApiService_MembersInjector(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<PingApiService> create(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider) {
    return new PingApiService_MembersInjector(mGatewayProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PingApiService instance) {
    injectMGateway(instance, mGatewayProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  /**
   * Takes Object and casts, so passing anything other than a PingApiService throws
   * ClassCastException; injectMErrorHandler below behaves the same way.
   */
  public static void injectMGateway(Object instance, BaseApiRequest mGateway) {
    ((PingApiService) instance).mGateway = mGateway;
  }

  public static void injectMErrorHandler(Object instance, ApiErrorHandler mErrorHandler) {
    ((PingApiService) instance).mErrorHandler = mErrorHandler;
  }
}
