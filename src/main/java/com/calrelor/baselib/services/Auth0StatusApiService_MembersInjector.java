/*
 * Sets the request gateway and error handler on an Auth0StatusApiService by writing its fields
 * directly. injectMembers takes the values from the stored providers; the static setters take the
 * values themselves and are shared with Auth0StatusApiService_Factory.get(), so both routes assign
 * fields the same way.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;
import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

public final class Auth0StatusApiService_MembersInjector
    implements MembersInjector<Auth0StatusApiService> {
  private final Provider<BaseApiRequest> gatewayProvider;

  private final Provider<ApiErrorHandler> errorHandlerProvider;

  public Auth0StatusApiService_MembersInjector(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider) {
    this.gatewayProvider = gatewayProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<Auth0StatusApiService> create(
      Provider<BaseApiRequest> gatewayProvider, Provider<ApiErrorHandler> errorHandlerProvider) {
    return new Auth0StatusApiService_MembersInjector(gatewayProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(Auth0StatusApiService instance) {
    // Both providers are queried on every call, in the same order as the factory.
    injectGateway(instance, gatewayProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the field as given, null included; the service's gateway field must stay visible to
   * this package.
   */
  public static void injectGateway(Auth0StatusApiService instance, BaseApiRequest gateway) {
    instance.gateway = gateway;
  }

  public static void injectErrorHandler(Auth0StatusApiService instance,
      ApiErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
