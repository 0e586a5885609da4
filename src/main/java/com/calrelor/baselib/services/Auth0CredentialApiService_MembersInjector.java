/*
 * Fills an existing Auth0CredentialApiService with its request gateway, error handler, persistent
 * store, session observable and input Provider by writing its fields directly. injectMembers takes
 * the values from the stored providers, while the static inject methods take the values themselves
 * and are also used by Auth0CredentialApiService_Factory.get(). The fields written here must
 * therefore stay visible to this package.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;
import com.calrelor.baselib.utils.ApiErrorHandler;

import javax.inject.Provider;
import app.network.request.BaseApiRequest;

public final class Auth0CredentialApiService_MembersInjector
    implements MembersInjector<Auth0CredentialApiService> {
  private final Provider<BaseApiRequest> gatewayProvider;

  private final Provider<ApiErrorHandler> errorHandlerProvider;

  private final Provider<PersistentStore> persistentStoreProvider;

  private final Provider<SessionObservable> sessionMonitorProvider;

  /**
   * Kept only so it can be handed on to the service as a Provider; it is never resolved in this
   * class.
   */
  private final Provider<Auth0CredentialApiInput> inputProvider;

  public Auth0CredentialApiService_MembersInjector(Provider<BaseApiRequest> gatewayProvider,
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

  public static MembersInjector<Auth0CredentialApiService> create(
      Provider<BaseApiRequest> gatewayProvider, Provider<ApiErrorHandler> errorHandlerProvider,
      Provider<PersistentStore> persistentStoreProvider,
      Provider<SessionObservable> sessionMonitorProvider,
      Provider<Auth0CredentialApiInput> inputProvider) {
    return new Auth0CredentialApiService_MembersInjector(gatewayProvider, errorHandlerProvider, persistentStoreProvider, sessionMonitorProvider, inputProvider);
  }

  @Override
  public void injectMembers(Auth0CredentialApiService instance) {
    // Four dependencies are resolved now from their providers; only the input stays a Provider, so
    // each service is handed the same Provider object held here.
    injectGateway(instance, gatewayProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectPersistentStore(instance, persistentStoreProvider.get());
    injectSessionMonitor(instance, sessionMonitorProvider.get());
    injectInputProvider(instance, inputProvider);
  }

  /**
   * Each static setter writes one field with the value it is given, null included, and does no
   * checks or copying.
   */
  public static void injectGateway(Auth0CredentialApiService instance, BaseApiRequest gateway) {
    instance.gateway = gateway;
  }

  public static void injectErrorHandler(Auth0CredentialApiService instance,
      ApiErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectPersistentStore(Auth0CredentialApiService instance,
      PersistentStore persistentStore) {
    instance.persistentStore = persistentStore;
  }

  public static void injectSessionMonitor(Auth0CredentialApiService instance,
      SessionObservable sessionMonitor) {
    instance.sessionMonitor = sessionMonitor;
  }

  /**
   * The service gets the Provider itself, so what each later get() on it returns depends on how
   * that Provider is configured.
   */
  public static void injectInputProvider(Auth0CredentialApiService instance,
      Provider<Auth0CredentialApiInput> inputProvider) {
    instance.inputProvider = inputProvider;
  }
}
