/*
 * Builds DataCenterApiService instances for Dagger from three providers. get makes a fresh
 * instance with the no-argument constructor, then fills its gateway, error handler and persistent
 * store fields through DataCenterApiService_MembersInjector. Each provider is called once per get.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.common.system.PersistentStore;

import app.shared.base.network.ApiGateway;
import app.shared.base.util.ErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataCenterApiService_Factory implements Factory<DataCenterApiService> {
  private final Provider<ApiGateway> mGatewayProvider;

  private final Provider<ErrorHandler> mErrorHandlerProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  public DataCenterApiService_Factory(Provider<ApiGateway> mGatewayProvider,
      Provider<ErrorHandler> mErrorHandlerProvider, Provider<PersistentStore> mPersistentStoreProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  @Override
  public DataCenterApiService get() {
    // The fields are set after construction, so the instance holds null collaborators until all
    // three inject calls here finish. Anything that needs them must run after get returns.
    DataCenterApiService instance = newInstance();
    DataCenterApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    DataCenterApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    DataCenterApiService_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    return instance;
  }

  public static DataCenterApiService_Factory create(Provider<ApiGateway> mGatewayProvider,
      Provider<ErrorHandler> mErrorHandlerProvider, Provider<PersistentStore> mPersistentStoreProvider) {
    // create and the constructor only store the providers, and nothing is resolved until get.
    return new DataCenterApiService_Factory(mGatewayProvider, mErrorHandlerProvider, mPersistentStoreProvider);
  }

  public static DataCenterApiService newInstance() {
    return new DataCenterApiService();
  }
}
