/*
 * Sets the fields of an existing GetUsersApiService, either together through injectMembers or one
 * at a time through the static setters used by GetUsersApiService_Factory. Three dependencies are
 * resolved on each call, while the user provider is stored as it is, leaving the service to decide
 * when to ask it for a value. The setters assign the fields directly, so the fields must stay
 * visible within the package. Injecting again replaces every field, including the stored user
 * provider.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;

import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

import app.config.JsonParser;

public final class GetUsersApiService_MembersInjector implements MembersInjector<GetUsersApiService> {
  private final Provider<BaseApiRequest> gatewayProvider;

  private final Provider<ApiErrorHandler> errorHandlerProvider;

  private final Provider<JsonParser> gsonUtilProvider;

  /**
   * Raw provider; never resolved here, only passed through to the service.
   */
  private final Provider userProvider;

  public GetUsersApiService_MembersInjector(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider, Provider<JsonParser> gsonUtilProvider,
      Provider userProvider) {
    this.gatewayProvider = gatewayProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.gsonUtilProvider = gsonUtilProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<GetUsersApiService> create(
      Provider<BaseApiRequest> gatewayProvider, Provider<ApiErrorHandler> errorHandlerProvider,
      Provider<JsonParser> gsonUtilProvider, Provider userProvider) {
    return new GetUsersApiService_MembersInjector(gatewayProvider, errorHandlerProvider, gsonUtilProvider, userProvider);
  }

  @Override
  public void injectMembers(GetUsersApiService instance) {
    injectGateway(instance, gatewayProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectGsonUtil(instance, gsonUtilProvider.get());
    injectUserProvider(instance, userProvider);
  }

  public static void injectGateway(GetUsersApiService instance, BaseApiRequest gateway) {
    instance.gateway = gateway;
  }

  public static void injectErrorHandler(GetUsersApiService instance,
      ApiErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectGsonUtil(GetUsersApiService instance, JsonParser gsonUtil) {
    instance.gsonUtil = gsonUtil;
  }

  /**
   * Stores the provider itself, so no value is created during injection.
   */
  public static void injectUserProvider(GetUsersApiService instance, Provider userProvider) {
    instance.userProvider = userProvider;
  }
}
