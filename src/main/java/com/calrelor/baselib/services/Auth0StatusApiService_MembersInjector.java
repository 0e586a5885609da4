package com.calrelor.baselib.services;

import am.b_2;

import com.calrelor.baselib.utils.ApiErrorHandler;

import fn.a_2;

import app.network.request.BaseApiRequest;

/**
 * Sets gateway and errorHandler on an existing Auth0StatusApiService; the factory uses these same
 * static setters.
 */
public final class Auth0StatusApiService_MembersInjector
    implements b_2<Auth0StatusApiService> {
  private final a_2<BaseApiRequest> gatewayProvider;

  private final a_2<ApiErrorHandler> errorHandlerProvider;

  public Auth0StatusApiService_MembersInjector(a_2<BaseApiRequest> gatewayProvider,
      a_2<ApiErrorHandler> errorHandlerProvider) {
    this.gatewayProvider = gatewayProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static b_2<Auth0StatusApiService> create(
      a_2<BaseApiRequest> gatewayProvider, a_2<ApiErrorHandler> errorHandlerProvider) {
    return new Auth0StatusApiService_MembersInjector(gatewayProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(Auth0StatusApiService instance) {
    // Both providers are asked again on every call.
    injectGateway(instance, gatewayProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the field directly, so it must stay visible to this package.
   */
  public static void injectGateway(Auth0StatusApiService instance, BaseApiRequest gateway) {
    instance.gateway = gateway;
  }

  public static void injectErrorHandler(Auth0StatusApiService instance,
      ApiErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
