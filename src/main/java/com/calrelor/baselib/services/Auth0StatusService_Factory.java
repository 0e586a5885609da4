/*
 * Builds Auth0StatusService instances: get() creates one with the no-argument constructor, then
 * sets its status API service and persistent store from two providers. The field writes go through
 * the static methods of Auth0StatusService_MembersInjector, so both classes set the fields the
 * same way.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.common.system.PersistentStore;

import javax.inject.Provider;
public final class Auth0StatusService_Factory implements Provider<Auth0StatusService> {
  private final Provider<Auth0StatusApiService> auth0ApiServiceProvider;

  private final Provider<PersistentStore> persistentStoreProvider;

  public Auth0StatusService_Factory(Provider<Auth0StatusApiService> auth0ApiServiceProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    this.auth0ApiServiceProvider = auth0ApiServiceProvider;
    this.persistentStoreProvider = persistentStoreProvider;
  }

  @Override
  public Auth0StatusService get() {
    Auth0StatusService instance = newInstance();
    // The provider supplies a resolved Auth0StatusApiService, which may itself come from
    // Auth0StatusApiService_Factory with its own gateway and error handler already set.
    Auth0StatusService_MembersInjector.injectAuth0ApiService(instance, auth0ApiServiceProvider.get());
    Auth0StatusService_MembersInjector.injectPersistentStore(instance, persistentStoreProvider.get());
    return instance;
  }

  public static Auth0StatusService_Factory create(
      Provider<Auth0StatusApiService> auth0ApiServiceProvider,
      Provider<PersistentStore> persistentStoreProvider) {
    return new Auth0StatusService_Factory(auth0ApiServiceProvider, persistentStoreProvider);
  }

  public static Auth0StatusService newInstance() {
    return new Auth0StatusService();
  }
}
