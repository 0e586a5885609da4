/*
 * Writes the single Auth0 credential API service field into an existing SignUpService. Either
 * injectMembers does it with a fresh provider value, or the static setter does it with a value the
 * caller already has.
 */
package com.calrelor.baselib.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpService_MembersInjector implements MembersInjector<SignUpService> {
  private final Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider;

  public SignUpService_MembersInjector(
      Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider) {
    this.mAuth0CredentialApiServiceProvider = mAuth0CredentialApiServiceProvider;
  }

  public static MembersInjector<SignUpService> create(
      Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider) {  return   new SignUpService_MembersInjector(mAuth0CredentialApiServiceProvider);
  }

  @Override
  public void injectMembers(SignUpService instance) {
    // Each call asks the provider again, so re-injecting may replace the service with a different
    // instance.
    instance.mAuth0CredentialApiService = mAuth0CredentialApiServiceProvider.get();
  }

  /**
   * Assigns the package-private field directly with the value given; the provider is not
   * consulted.
   */
  public static void injectMAuth0CredentialApiService(SignUpService instance,
      Auth0CredentialApiService mAuth0CredentialApiService) {
    instance.mAuth0CredentialApiService = mAuth0CredentialApiService;
  }
}
