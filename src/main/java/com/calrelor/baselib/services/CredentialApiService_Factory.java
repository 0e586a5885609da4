/*
 * Creates CredentialApiService objects for Dagger. get() calls the package-private constructor
 * through newInstance and then sets each field through the static setters of
 * CredentialApiService_MembersInjector. The gateway, error handler, store, nonce service and
 * session monitor are resolved once per get() call. The input provider, however, is handed over as
 * a provider, so the service can build a new CredentialApiInput for every credential request.
 * Calling get() twice gives two services whose dependencies depend on each provider's own scoping.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

public final class CredentialApiService_Factory implements Provider<CredentialApiService> {
  private final Provider<BaseApiRequest> mGatewayProvider;

  private final Provider<ApiErrorHandler> mErrorHandlerProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  private final Provider<NonceApiService> mNonceApiServiceProvider;

  /**
   * Kept as a provider because the service asks it for a new input on each getCredential call.
   */
  private final Provider<CredentialApiInput> mInputProvider;

  private final Provider<SessionObservable> mSessionMonitorProvider;

  public CredentialApiService_Factory(Provider<BaseApiRequest> mGatewayProvider,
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

  @Override
  public CredentialApiService get() {
    CredentialApiService instance = newInstance();
    CredentialApiService_MembersInjector.injectMGateway(instance, mGatewayProvider.get());
    CredentialApiService_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CredentialApiService_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    CredentialApiService_MembersInjector.injectMNonceApiService(instance, mNonceApiServiceProvider.get());
    // The provider itself is stored, not one input; calling get() here would make every request
    // share a single mutable input.
    CredentialApiService_MembersInjector.injectMInputProvider(instance, mInputProvider);
    CredentialApiService_MembersInjector.injectMSessionMonitor(instance, mSessionMonitorProvider.get());
    return instance;
  }

  /**
   * Static wiring entry; it stores the six providers and resolves none of them.
   */
  public static CredentialApiService_Factory create(Provider<BaseApiRequest> mGatewayProvider,
      Provider<ApiErrorHandler> mErrorHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider,
      Provider<NonceApiService> mNonceApiServiceProvider,
      Provider<CredentialApiInput> mInputProvider,
      Provider<SessionObservable> mSessionMonitorProvider) {
    return new CredentialApiService_Factory(mGatewayProvider, mErrorHandlerProvider, mPersistentStoreProvider, mNonceApiServiceProvider, mInputProvider, mSessionMonitorProvider);
  }

  /**
   * Returns a service whose fields are all null; it must not be used until the fields are
   * injected.
   */
  public static CredentialApiService newInstance() {
    return new CredentialApiService();
  }
}
