/*
 * Builds Auth0StatusApiService instances: get() creates one with the no-argument constructor, then
 * sets its request gateway and error handler from the two providers. The field writes go through
 * the static methods of Auth0StatusApiService_MembersInjector.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

public final class Auth0StatusApiService_Factory
    implements Provider<Auth0StatusApiService> {
  private final Provider<BaseApiRequest> gatewayProvider;

  private final Provider<ApiErrorHandler> errorHandlerProvider;

  public Auth0StatusApiService_Factory(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider) {
    this.gatewayProvider = gatewayProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public Auth0StatusApiService get() {
    // Both dependencies are unset until the two calls below, so the constructor cannot use them.
    Auth0StatusApiService instance = newInstance();
    Auth0StatusApiService_MembersInjector.injectGateway(instance, gatewayProvider.get());
    Auth0StatusApiService_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static Auth0StatusApiService_Factory create(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider) {
    return new Auth0StatusApiService_Factory(gatewayProvider, errorHandlerProvider);
  }

  public static Auth0StatusApiService newInstance() {
    return new Auth0StatusApiService();
  }
}
