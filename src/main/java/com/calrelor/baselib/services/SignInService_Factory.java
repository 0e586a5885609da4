/*
 * Creates SignInService for Dagger and fills its five fields through
 * SignInService_MembersInjector. Four dependencies are taken from their providers at once.
 * SignOutService is instead wrapped by DoubleCheck.lazy, so the same Lazy hands back one instance
 * on every later get().
 */
package com.calrelor.baselib.services;

import dagger.internal.DoubleCheck;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;

import javax.inject.Provider;
public final class SignInService_Factory implements Provider<SignInService> {
  /**
   * Providers are kept rather than their values, so each get() builds a service from fresh
   * lookups.
   */
  private final Provider<CredentialApiService> mCredentialApiServiceProvider;

  private final Provider<SignOutService> mSignOutServiceProvider;

  private final Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider;

  private final Provider<SessionObservable> mSessionMonitorProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  public SignInService_Factory(Provider<CredentialApiService> mCredentialApiServiceProvider,
      Provider<SignOutService> mSignOutServiceProvider,
      Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider,
      Provider<SessionObservable> mSessionMonitorProvider,
      Provider<PersistentStore> mPersistentStoreProvider) {
    this.mCredentialApiServiceProvider = mCredentialApiServiceProvider;
    this.mSignOutServiceProvider = mSignOutServiceProvider;
    this.mAuth0CredentialApiServiceProvider = mAuth0CredentialApiServiceProvider;
    this.mSessionMonitorProvider = mSessionMonitorProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  @Override
  public SignInService get() {
    SignInService instance = newInstance();
    // Fields are set one by one, so the instance is fully configured only once get() returns.
    SignInService_MembersInjector.injectMCredentialApiService(instance, mCredentialApiServiceProvider.get());
    // The only dependency not resolved with get(). The field is typed Provider<SignOutService> and
    // receives DoubleCheck.a of the provider, and SignInService calls get() on it only after a
    // revoked-device error.
    SignInService_MembersInjector.injectMSignOutService(instance, DoubleCheck.lazy(mSignOutServiceProvider));
    SignInService_MembersInjector.injectMAuth0CredentialApiService(instance, mAuth0CredentialApiServiceProvider.get());
    SignInService_MembersInjector.injectMSessionMonitor(instance, mSessionMonitorProvider.get());
    // Supplies the stored token and device ID that refreshSession returns when it skips the
    // network.
    SignInService_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    return instance;
  }

  /**
   * Static creator with the same argument order as the constructor.
   */
  public static SignInService_Factory create(Provider<CredentialApiService> mCredentialApiServiceProvider,
      Provider<SignOutService> mSignOutServiceProvider,
      Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider,
      Provider<SessionObservable> mSessionMonitorProvider,
      Provider<PersistentStore> mPersistentStoreProvider) {
    return new SignInService_Factory(mCredentialApiServiceProvider, mSignOutServiceProvider, mAuth0CredentialApiServiceProvider, mSessionMonitorProvider, mPersistentStoreProvider);
  }

  /**
   * Returns a SignInService with none of its dependencies set.
   */
  public static SignInService newInstance() {
    return new SignInService();
  }
}
