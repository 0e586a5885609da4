/*
 * Assigns the GetUserIdsApiService, GetUsersApiService and Auth0CredentialApiService fields of
 * LinkedAccountService. injectMembers pulls one value from each provider per call, and
 * LinkedAccountService_Factory.get uses the static setters directly. Unlike the other injectors
 * here, these setters are typed to LinkedAccountService, so no cast is done and a wrong argument
 * type fails at compile time.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class LinkedAccountService_MembersInjector implements MembersInjector<LinkedAccountService> {
  private final Provider<GetUserIdsApiService> getIdsServiceProvider;

  private final Provider<GetUsersApiService> getUsersServiceProvider;

  private final Provider<Auth0CredentialApiService> auth0CredentialApiServiceProvider;

  public LinkedAccountService_MembersInjector(
      Provider<GetUserIdsApiService> getIdsServiceProvider,
      Provider<GetUsersApiService> getUsersServiceProvider,
      Provider<Auth0CredentialApiService> auth0CredentialApiServiceProvider) {
    this.getIdsServiceProvider = getIdsServiceProvider;
    this.getUsersServiceProvider = getUsersServiceProvider;
    this.auth0CredentialApiServiceProvider = auth0CredentialApiServiceProvider;
  }

  @Override
  public void injectMembers(LinkedAccountService instance) {
    // Values are fetched at the moment of injection, so a second injectMembers call may assign
    // different objects if the providers are not scoped.
    injectGetIdsService(instance, getIdsServiceProvider.get());
    injectGetUsersService(instance, getUsersServiceProvider.get());
    injectAuth0CredentialApiService(instance, auth0CredentialApiServiceProvider.get());
  }

  public static MembersInjector<LinkedAccountService> create(
      Provider<GetUserIdsApiService> getIdsServiceProvider,
      Provider<GetUsersApiService> getUsersServiceProvider,
      Provider<Auth0CredentialApiService> auth0CredentialApiServiceProvider) {
    return new LinkedAccountService_MembersInjector(getIdsServiceProvider, getUsersServiceProvider, auth0CredentialApiServiceProvider);
  }

  /**
   * Direct field writes, so these fields must stay visible from this package.
   */
  public static void injectGetIdsService(LinkedAccountService instance, GetUserIdsApiService getIdsService) {
    instance.getIdsService = getIdsService;
  }

  public static void injectGetUsersService(LinkedAccountService instance, GetUsersApiService getUsersService) {
    instance.getUsersService = getUsersService;
  }

  public static void injectAuth0CredentialApiService(LinkedAccountService instance,
      Auth0CredentialApiService auth0CredentialApiService) {
    instance.auth0CredentialApiService = auth0CredentialApiService;
  }
}
