/*
 * Fills the fields of an existing CredentialApiService, either together through injectMembers or
 * one at a time through static setters that CredentialApiService_Factory also calls. injectMembers
 * resolves five dependencies immediately but passes the input provider as it is, so a new input
 * can be made for each credential request. The setters write package-private fields directly,
 * which is why the service and this class share a package. Repeated injection replaces every
 * field, including the nonce service and session monitor used by the running pipeline of any later
 * call.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

public final class CredentialApiService_MembersInjector implements MembersInjector<CredentialApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  private final Provider<NonceApiService> mNonceApiServiceProvider;

  private final Provider<CredentialApiInput> mInputProvider;

  /**
   * This provider supplies the session monitor that fromApi notifies after each credential it
   * receives.
   */
  private final Provider<SessionObservable> mSessionMonitorProvider;

  public CredentialApiService_MembersInjector(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider<NonceApiService> mNonceApiServiceProvider,
      Provider<CredentialApiInput> mInputProvider,
      Provider<SessionObservable> mSessionMonitorProvider) {
    this.mGatewayProvider = mGatewayProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
    this.mNonceApiServiceProvider = mNonceApiServiceProvider;
    this.mInputProvider = mInputProvider;
    this.mSessionMonitorProvider = mSessionMonitorProvider;
  }

  public static MembersInjector<CredentialApiService> create(
      Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider<NonceApiService> mNonceApiServiceProvider,
      Provider<CredentialApiInput> mInputProvider,
      Provider<SessionObservable> mSessionMonitorProvider) {
    return new CredentialApiService_MembersInjector(mGatewayProvider, mErrorHandlerProvider, mPersistentStoreProvider, mNonceApiServiceProvider, mInputProvider, mSessionMonitorProvider);
  }

  @Override
  public void injectMembers(CredentialApiService instance) {
    injectMGateway(instance, mGatewayProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMPersistentStore(instance, mPersistentStoreProvider.get());
    injectMNonceApiService(instance, mNonceApiServiceProvider.get());
    injectMInputProvider(instance, mInputProvider);
    injectMSessionMonitor(instance, mSessionMonitorProvider.get());
  }

  /**
   * Each setter casts its Object argument to CredentialApiService, so any other type fails with
   * ClassCastException.
   */
  public static void injectMGateway(Object instance, BaseApiRequest mGateway) {
    ((CredentialApiService) instance).mGateway = mGateway;
  }

  public static void injectMErrorHandler(Object instance,
      ApiErrorHandler mErrorHandler) {
    ((CredentialApiService) instance).mErrorHandler = mErrorHandler;
  }

  public static void injectMPersistentStore(Object instance,
      PersistentStore mPersistentStore) {
    ((CredentialApiService) instance).mPersistentStore = mPersistentStore;
  }

  /**
   * Takes the nonce service as Object and casts it too; passing a value of another type fails at
   * that cast.
   */
  public static void injectMNonceApiService(Object instance,
      Object mNonceApiService) {
    ((CredentialApiService) instance).mNonceApiService = (NonceApiService) mNonceApiService;
  }

  /**
   * The service later calls get() on this provider once per getCredential call.
   */
  public static void injectMInputProvider(Object instance,
      Provider<CredentialApiInput> mInputProvider) {
    ((CredentialApiService) instance).mInputProvider = mInputProvider;
  }

  /**
   * The monitor receives the credential-received, signed-in and session-refreshed calls made in
   * fromApi.
   */
  public static void injectMSessionMonitor(Object instance,
      SessionObservable mSessionMonitor) {
    ((CredentialApiService) instance).mSessionMonitor = mSessionMonitor;
  }
}
