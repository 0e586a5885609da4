/*
 * Creates GetUsersApiService objects for Dagger. get() builds a bare service and then sets the
 * gateway, error handler and JSON parser as resolved values. The user provider, however, is stored
 * unresolved through GetUsersApiService_MembersInjector, so the service can ask it for values
 * whenever it needs them. Each get() resolves the first three providers again.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

import app.config.JsonParser;

public final class GetUsersApiService_Factory implements Provider<GetUsersApiService> {
  private final Provider<BaseApiRequest> gatewayProvider;

  private final Provider<ApiErrorHandler> errorHandlerProvider;

  private final Provider<JsonParser> gsonUtilProvider;

  /**
   * Raw provider with no element type; it is passed along without ever being resolved here.
   */
  private final Provider userProvider;

  public GetUsersApiService_Factory(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider, Provider<JsonParser> gsonUtilProvider,
      Provider userProvider) {
    this.gatewayProvider = gatewayProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.gsonUtilProvider = gsonUtilProvider;
    this.userProvider = userProvider;
  }

  @Override
  public GetUsersApiService get() {
    GetUsersApiService instance = newInstance();
    GetUsersApiService_MembersInjector.injectGateway(instance, gatewayProvider.get());
    GetUsersApiService_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    GetUsersApiService_MembersInjector.injectGsonUtil(instance, gsonUtilProvider.get());
    // The provider object is handed over instead of one value, so each later get() by the service
    // may yield a different object.
    GetUsersApiService_MembersInjector.injectUserProvider(instance, userProvider);
    return instance;
  }

  /**
   * Only keeps the four providers; nothing is resolved here.
   */
  public static GetUsersApiService_Factory create(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider, Provider<JsonParser> gsonUtilProvider, Provider userProvider) {
    return new GetUsersApiService_Factory(gatewayProvider, errorHandlerProvider, gsonUtilProvider, userProvider);
  }

  public static GetUsersApiService newInstance() {
    // Returns a service with null fields that callers must inject before use.
    return new GetUsersApiService();
  }
}
