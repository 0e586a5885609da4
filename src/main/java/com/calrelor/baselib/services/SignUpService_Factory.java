/*
 * Builds a new SignUpService per get call and gives it the Auth0 credential API service through
 * SignUpService_MembersInjector's static setter. This is the only dependency signUp uses.
 */
package com.calrelor.baselib.services;

import javax.inject.Provider;

public final class SignUpService_Factory implements Provider<SignUpService> {
  private final Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider;

  public SignUpService_Factory(
      Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider) {
    this.mAuth0CredentialApiServiceProvider = mAuth0CredentialApiServiceProvider;
  }

  public static SignUpService_Factory create(
      Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider) {  return   new SignUpService_Factory(mAuth0CredentialApiServiceProvider);
  }

  @Override
  public SignUpService get() {  SignUpService instance = newInstance();
    // Without this step signUp would dereference a null field.
    SignUpService_MembersInjector.injectMAuth0CredentialApiService(instance, mAuth0CredentialApiServiceProvider.get());
    return instance;
  }

  public static SignUpService newInstance() {
    return new SignUpService();
  }
}
