/*
 * Sets the three fields of an existing GetUserIdsApiService, either together through injectMembers
 * or one at a time through the static setters that GetUserIdsApiService_Factory reuses. These
 * setters take the concrete service type and assign the fields directly, so those fields must
 * remain visible within the package. Each injectMembers call resolves every provider again and
 * replaces earlier values.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

import app.config.JsonParser;

public final class GetUserIdsApiService_MembersInjector implements MembersInjector<GetUserIdsApiService> {
  private final Provider<BaseApiRequest> gatewayProvider;

  private final Provider<ApiErrorHandler> errorHandlerProvider;

  private final Provider<JsonParser> gsonUtilProvider;

  public GetUserIdsApiService_MembersInjector(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider, Provider<JsonParser> gsonUtilProvider) {
    this.gatewayProvider = gatewayProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.gsonUtilProvider = gsonUtilProvider;
  }

  public static MembersInjector<GetUserIdsApiService> create(
      Provider<BaseApiRequest> gatewayProvider, Provider<ApiErrorHandler> errorHandlerProvider,
      Provider<JsonParser> gsonUtilProvider) {
    return new GetUserIdsApiService_MembersInjector(gatewayProvider, errorHandlerProvider, gsonUtilProvider);
  }

  @Override
  public void injectMembers(GetUserIdsApiService instance) {
    injectGateway(instance, gatewayProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectGsonUtil(instance, gsonUtilProvider.get());
  }

  public static void injectGateway(GetUserIdsApiService instance, BaseApiRequest gateway) {
    instance.gateway = gateway;
  }

  public static void injectErrorHandler(GetUserIdsApiService instance,
      ApiErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  /**
   * Despite the setter's name, the value stored is the JsonParser from the provider.
   */
  public static void injectGsonUtil(GetUserIdsApiService instance, JsonParser gsonUtil) {
    instance.gsonUtil = gsonUtil;
  }
}
