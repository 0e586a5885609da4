/*
 * Creates LinkedAccountService for Dagger: newInstance calls its no-argument constructor, and
 * get() then fills its GetUserIdsApiService, GetUsersApiService and Auth0CredentialApiService
 * fields through LinkedAccountService_MembersInjector.
 */
package com.calrelor.baselib.services;

import javax.inject.Provider;
public final class LinkedAccountService_Factory implements Provider<LinkedAccountService> {
  private final Provider<GetUserIdsApiService> getIdsServiceProvider;

  private final Provider<GetUsersApiService> getUsersServiceProvider;

  private final Provider<Auth0CredentialApiService> auth0CredentialApiServiceProvider;

  public LinkedAccountService_Factory(Provider<GetUserIdsApiService> getIdsServiceProvider,
      Provider<GetUsersApiService> getUsersServiceProvider,
      Provider<Auth0CredentialApiService> auth0CredentialApiServiceProvider) {
    this.getIdsServiceProvider = getIdsServiceProvider;
    this.getUsersServiceProvider = getUsersServiceProvider;
    this.auth0CredentialApiServiceProvider = auth0CredentialApiServiceProvider;
  }

  @Override
  public LinkedAccountService get() {
    // Each call returns a new LinkedAccountService, while the three dependencies are as shared or
    // as fresh as their providers make them.
    LinkedAccountService instance = newInstance();
    LinkedAccountService_MembersInjector.injectGetIdsService(instance, getIdsServiceProvider.get());
    LinkedAccountService_MembersInjector.injectGetUsersService(instance, getUsersServiceProvider.get());
    LinkedAccountService_MembersInjector.injectAuth0CredentialApiService(instance, auth0CredentialApiServiceProvider.get());
    return instance;
  }

  /**
   * Static creator used in place of the constructor, with the same argument order.
   */
  public static LinkedAccountService_Factory create(
      Provider<GetUserIdsApiService> getIdsServiceProvider,
      Provider<GetUsersApiService> getUsersServiceProvider,
      Provider<Auth0CredentialApiService> auth0CredentialApiServiceProvider) {
    return new LinkedAccountService_Factory(getIdsServiceProvider, getUsersServiceProvider, auth0CredentialApiServiceProvider);
  }

  /**
   * Returns an instance whose three service fields are still unset.
   */
  public static LinkedAccountService newInstance() {
    return new LinkedAccountService();
  }
}
