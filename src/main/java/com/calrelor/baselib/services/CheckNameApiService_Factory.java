/*
 * Builds CheckNameApiService instances for Dagger. Each get call makes a new instance with the
 * no-argument constructor and then sets its gateway field from the provider.
 */
package com.calrelor.baselib.services;

import app.shared.base.network.ApiGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckNameApiService_Factory implements Factory<CheckNameApiService> {
  private final Provider<ApiGateway> mGatewayProvider;

  public CheckNameApiService_Factory(Provider<ApiGateway> mGatewayProvider) {
    this.mGatewayProvider = mGatewayProvider;
  }

  @Override
  public CheckNameApiService get() {
    CheckNameApiService instance = newInstance();
    // The provider is queried on every get, so each instance receives whatever the provider
    // returns at that moment.
    CheckNameApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    return instance;
  }

  public static CheckNameApiService_Factory create(Provider<ApiGateway> mGatewayProvider) {
    return new CheckNameApiService_Factory(mGatewayProvider);
  }

  public static CheckNameApiService newInstance() {
    return new CheckNameApiService();
  }
}
