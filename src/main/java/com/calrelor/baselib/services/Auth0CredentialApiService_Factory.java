/*
 * Builds Auth0CredentialApiService instances: get() creates one with the no-argument constructor,
 * then sets the request gateway, error handler, persistent store and session observable from their
 * providers. Unlike the other four, the input dependency is stored as a Provider rather than as
 * one resolved value. Field writes go through the static methods of
 * Auth0CredentialApiService_MembersInjector, so both classes assign fields the same way.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

public final class Auth0CredentialApiService_Factory
    implements Provider<Auth0CredentialApiService> {
  private final Provider<BaseApiRequest> gatewayProvider;

  private final Provider<ApiErrorHandler> errorHandlerProvider;

  private final Provider<PersistentStore> persistentStoreProvider;

  private final Provider<SessionObservable> sessionMonitorProvider;

  private final Provider<Auth0CredentialApiInput> inputProvider;

  public Auth0CredentialApiService_Factory(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider,
      Provider<PersistentStore> persistentStoreProvider,
      Provider<SessionObservable> sessionMonitorProvider,
      Provider<Auth0CredentialApiInput> inputProvider) {
    this.gatewayProvider = gatewayProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.persistentStoreProvider = persistentStoreProvider;
    this.sessionMonitorProvider = sessionMonitorProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public Auth0CredentialApiService get() {
    // All dependencies are unset when the constructor runs; they are filled in only by the steps
    // below.
    Auth0CredentialApiService instance = newInstance();
    Auth0CredentialApiService_MembersInjector.injectGateway(instance, gatewayProvider.get());
    Auth0CredentialApiService_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    Auth0CredentialApiService_MembersInjector.injectPersistentStore(instance, persistentStoreProvider.get());
    Auth0CredentialApiService_MembersInjector.injectSessionMonitor(instance, sessionMonitorProvider.get());
    // The Provider is passed itself, without calling get(), so the service can ask it for input
    // objects later.
    Auth0CredentialApiService_MembersInjector.injectInputProvider(instance, inputProvider);
    return instance;
  }

  public static Auth0CredentialApiService_Factory create(Provider<BaseApiRequest> gatewayProvider,
      Provider<ApiErrorHandler> errorHandlerProvider,
      Provider<PersistentStore> persistentStoreProvider,
      Provider<SessionObservable> sessionMonitorProvider,
      Provider<Auth0CredentialApiInput> inputProvider) {
    return new Auth0CredentialApiService_Factory(gatewayProvider, errorHandlerProvider, persistentStoreProvider, sessionMonitorProvider, inputProvider);
  }

  /**
   * Only creates the object; a service from here has no dependencies until the inject methods are
   * applied.
   */
  public static Auth0CredentialApiService newInstance() {
    return new Auth0CredentialApiService();
  }
}
