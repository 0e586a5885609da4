/*
 * Sets the status API service and persistent store on an Auth0StatusService by writing its fields
 * directly. injectMembers takes both values from the stored providers, while the static setters
 * take the values themselves and are also used by Auth0StatusService_Factory.get(). The fields
 * must therefore stay visible to this package.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;
import com.calrelor.baselib.common.system.PersistentStore;

import javax.inject.Provider;
public final class Auth0StatusService_MembersInjector implements MembersInjector<Auth0StatusService> {
  private final Provider<Auth0StatusApiService> auth0ApiServiceProvider;

  private final Provider<PersistentStore> persistentStoreProvider;

  public Auth0StatusService_MembersInjector(
      Provider<Auth0StatusApiService> auth0ApiServiceProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    this.auth0ApiServiceProvider = auth0ApiServiceProvider;
    this.persistentStoreProvider = persistentStoreProvider;
  }

  public static MembersInjector<Auth0StatusService> create(
      Provider<Auth0StatusApiService> auth0ApiServiceProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    return new Auth0StatusService_MembersInjector(auth0ApiServiceProvider, persistentStoreProvider);
  }

  @Override
  public void injectMembers(Auth0StatusService instance) {
    // Both providers are queried on each call, so whether instances share these objects depends on
    // the providers.
    injectAuth0ApiService(instance, auth0ApiServiceProvider.get());
    injectPersistentStore(instance, persistentStoreProvider.get());
  }

  /**
   * Writes the value as given, null included, with no checks or copying.
   */
  public static void injectAuth0ApiService(Auth0StatusService instance,
      Auth0StatusApiService auth0ApiService) {
    instance.auth0ApiService = auth0ApiService;
  }

  public static void injectPersistentStore(Auth0StatusService instance,
      PersistentStore persistentStore) {
    instance.persistentStore = persistentStore;
  }
}
