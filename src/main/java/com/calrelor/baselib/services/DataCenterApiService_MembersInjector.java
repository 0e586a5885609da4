/*
 * Sets the three collaborator fields of DataCenterApiService: the gateway, the error handler and
 * the persistent store. injectMembers resolves each provider once and assigns the results in that
 * order through the static helpers. DataCenterApiService_Factory also calls those helpers directly
 * after it builds an instance.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.common.system.PersistentStore;

import app.shared.base.network.ApiGateway;
import app.shared.base.util.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataCenterApiService_MembersInjector implements MembersInjector<DataCenterApiService> {
  private final Provider<ApiGateway> mGatewayProvider;

  private final Provider<ErrorHandler> mErrorHandlerProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  public DataCenterApiService_MembersInjector(Provider<ApiGateway> mGatewayProvider,
      Provider<ErrorHandler> mErrorHandlerProvider, Provider<PersistentStore> mPersistentStoreProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  public static MembersInjector<DataCenterApiService> create(Provider<ApiGateway> mGatewayProvider,
      Provider<ErrorHandler> mErrorHandlerProvider, Provider<PersistentStore> mPersistentStoreProvider) {
    return new DataCenterApiService_MembersInjector(mGatewayProvider, mErrorHandlerProvider, mPersistentStoreProvider);
  }

  @Override
  public void injectMembers(DataCenterApiService instance) {
    // Each provider's get runs here, so a repeated injectMembers call may assign different objects
    // if the providers hand out new ones.
    injectMGateway(instance, mGatewayProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMPersistentStore(instance, mPersistentStoreProvider.get());
  }

  /**
   * The static helpers accept Object and then cast, so a non-DataCenterApiService argument throws
   * ClassCastException. Each helper assigns exactly one field and can be called on its own.
   */
  public static void injectMGateway(Object instance, ApiGateway mGateway) {
    ((DataCenterApiService) instance).mGateway = mGateway;
  }

  public static void injectMErrorHandler(Object instance, ErrorHandler mErrorHandler) {
    ((DataCenterApiService) instance).mErrorHandler = mErrorHandler;
  }

  public static void injectMPersistentStore(Object instance,
      PersistentStore mPersistentStore) {
    ((DataCenterApiService) instance).mPersistentStore = mPersistentStore;
  }
}
