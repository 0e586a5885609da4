/*
 * Sets the mGateway field of CheckNameApiService, either on an existing instance through
 * injectMembers or through the static helper that CheckNameApiService_Factory calls.
 */
package com.calrelor.baselib.services;

import app.shared.base.network.ApiGateway;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckNameApiService_MembersInjector implements MembersInjector<CheckNameApiService> {
  private final Provider<ApiGateway> mGatewayProvider;

  public CheckNameApiService_MembersInjector(Provider<ApiGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  public static MembersInjector<CheckNameApiService> create(Provider<ApiGateway> mGatewayProvider) {
    return new CheckNameApiService_MembersInjector(mGatewayProvider);
  }

  @Override
  public void injectMembers(CheckNameApiService instance) {
    injectMGateway(instance, mGatewayProvider.get());
  }

  /**
   * The instance is typed Object and then cast, so passing anything other than a
   * CheckNameApiService throws ClassCastException at runtime.
   */
  public static void injectMGateway(Object instance, ApiGateway mGateway) {
    ((CheckNameApiService) instance).mGateway = mGateway;
  }
}
