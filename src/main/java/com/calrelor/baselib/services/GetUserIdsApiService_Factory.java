/*
 * Creates GetUserIdsApiService objects for Dagger. get() builds a bare service and then sets the
 * gateway, error handler and JSON parser through the static setters of
 * GetUserIdsApiService_MembersInjector. Each get() asks all three providers again, so any sharing
 * of those objects between services depends only on how the providers are scoped.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

import app.config.JsonParser;

public final class GetUserIdsApiService_Factory implements Provider<GetUserIdsApiService> {
  private final Provider<BaseApiRequest> gatewayProvider;

  private final Provider<ApiErrorHandler> errorHandlerProvider;

  private final Provider<JsonParser> gsonUtilProvider;

  public GetUserIdsApiService_Factory(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider, Provider<JsonParser> gsonUtilProvider) {
    this.gatewayProvider = gatewayProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.gsonUtilProvider = gsonUtilProvider;
  }

  /**
   * If a provider throws, the service is never returned, so a half-injected instance does not
   * escape.
   */
  @Override
  public GetUserIdsApiService get() {
    GetUserIdsApiService instance = newInstance();
    GetUserIdsApiService_MembersInjector.injectGateway(instance, gatewayProvider.get());
    GetUserIdsApiService_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    GetUserIdsApiService_MembersInjector.injectGsonUtil(instance, gsonUtilProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static GetUserIdsApiService_Factory create(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider, Provider<JsonParser> gsonUtilProvider) {
    return new GetUserIdsApiService_Factory(gatewayProvider, errorHandlerProvider, gsonUtilProvider);
  }

  /**
   * Returns a service with null fields that callers must inject before use.
   */
  public static GetUserIdsApiService newInstance() {
    return new GetUserIdsApiService();
  }
}
