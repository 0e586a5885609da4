package com.calrelor.baselib.services;

import bm.b_2;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;

import fn.a_2;

/**
 * Builds a SignInService with five injected fields. Every get() creates a new instance.
 */
public final class SignInService_Factory implements a_2<SignInService> {
  private final a_2<CredentialApiService> mCredentialApiServiceProvider;

  private final a_2<SignOutService> mSignOutServiceProvider;

  private final a_2<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider;

  private final a_2<SessionObservable> mSessionMonitorProvider;

  private final a_2<PersistentStore> mPersistentStoreProvider;

  public SignInService_Factory(a_2<CredentialApiService> mCredentialApiServiceProvider,
      a_2<SignOutService> mSignOutServiceProvider,
      a_2<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider,
      a_2<SessionObservable> mSessionMonitorProvider,
      a_2<PersistentStore> mPersistentStoreProvider) {
    this.mCredentialApiServiceProvider = mCredentialApiServiceProvider;
    this.mSignOutServiceProvider = mSignOutServiceProvider;
    this.mAuth0CredentialApiServiceProvider = mAuth0CredentialApiServiceProvider;
    this.mSessionMonitorProvider = mSessionMonitorProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  @Override
  public SignInService get() {
    SignInService instance = newInstance();
    SignInService_MembersInjector.injectMCredentialApiService(instance, mCredentialApiServiceProvider.get());
    // The only dependency not resolved with get(). The field is typed a_2<SignOutService> and
    // receives b_2.a of the provider, and SignInService calls get() on it only after a
    // revoked-device error.
    SignInService_MembersInjector.injectMSignOutService(instance, b_2.a(mSignOutServiceProvider));
    SignInService_MembersInjector.injectMAuth0CredentialApiService(instance, mAuth0CredentialApiServiceProvider.get());
    SignInService_MembersInjector.injectMSessionMonitor(instance, mSessionMonitorProvider.get());
    SignInService_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    return instance;
  }

  public static SignInService_Factory create(a_2<CredentialApiService> mCredentialApiServiceProvider,
      a_2<SignOutService> mSignOutServiceProvider,
      a_2<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider,
      a_2<SessionObservable> mSessionMonitorProvider,
      a_2<PersistentStore> mPersistentStoreProvider) {
    return new SignInService_Factory(mCredentialApiServiceProvider, mSignOutServiceProvider, mAuth0CredentialApiServiceProvider, mSessionMonitorProvider, mPersistentStoreProvider);
  }

  /**
   * Returns an instance with all five fields null. refreshSession throws NullPointerException on
   * mSessionMonitor until the fields are injected.
   */
  public static SignInService newInstance() {
    return new SignInService();
  }
}
