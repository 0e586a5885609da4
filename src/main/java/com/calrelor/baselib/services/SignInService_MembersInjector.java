/*
 * Sets the five injectable fields of an already constructed SignInService from providers held
 * since construction. The create method only wraps the constructor. injectMembers pulls one value
 * per provider and writes it through the static inject methods, which a factory that builds
 * SignInService itself can also call directly. Four fields receive an instance resolved at
 * injection time. The sign-out service field instead receives a Dagger Lazy, so its provider is
 * not asked for a SignOutService until SignInService first needs one.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.common.system.SessionObservable;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SignInService_MembersInjector implements MembersInjector<SignInService> {
  private final Provider<CredentialApiService> mCredentialApiServiceProvider;

  private final Provider<SignOutService> mSignOutServiceProvider;

  private final Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider;

  private final Provider<SessionObservable> mSessionMonitorProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  public SignInService_MembersInjector(
      Provider<CredentialApiService> mCredentialApiServiceProvider,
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

  /**
   * Holds no state of its own, so two injectors made from the same providers behave the same way.
   */
  public static MembersInjector<SignInService> create(
      Provider<CredentialApiService> mCredentialApiServiceProvider, 
      Provider<SignOutService> mSignOutServiceProvider, 
      Provider<Auth0CredentialApiService> mAuth0CredentialApiServiceProvider, 
      Provider<SessionObservable> mSessionMonitorProvider, 
      Provider<PersistentStore> mPersistentStoreProvider) {  return new SignInService_MembersInjector(mCredentialApiServiceProvider, mSignOutServiceProvider, mAuth0CredentialApiServiceProvider, mSessionMonitorProvider, mPersistentStoreProvider);
  }

  @Override
  public void injectMembers(SignInService instance) {
    injectMCredentialApiService(instance, mCredentialApiServiceProvider.get());
    // DoubleCheck.lazy defers the provider call to the first get on the Lazy and returns that same
    // SignOutService on every later get. Building SignOutService, and its SignOutApiService and
    // store, is therefore left out of SignInService's injection.
    injectMSignOutService(instance, DoubleCheck.lazy(mSignOutServiceProvider));
    injectMAuth0CredentialApiService(instance, mAuth0CredentialApiServiceProvider.get());
    injectMSessionMonitor(instance, mSessionMonitorProvider.get());
    injectMPersistentStore(instance, mPersistentStoreProvider.get());
  }

  /**
   * The value arrives as Object and is cast here, so passing anything that is not a
   * CredentialApiService fails with ClassCastException at injection time rather than at compile
   * time.
   */
  public static void injectMCredentialApiService(SignInService instance, Object mCredentialApiService) {
    instance.mCredentialApiService = (CredentialApiService) mCredentialApiService;
  }

  /**
   * Stores the Lazy wrapper itself, not a resolved service; each read of the field by
   * SignInService must go through get.
   */
  public static void injectMSignOutService(SignInService instance, Lazy<SignOutService> mSignOutService) {
    instance.mSignOutService = mSignOutService;
  }

  public static void injectMAuth0CredentialApiService(SignInService instance,
      Auth0CredentialApiService mAuth0CredentialApiService) {
    instance.mAuth0CredentialApiService = mAuth0CredentialApiService;
  }

  public static void injectMSessionMonitor(SignInService instance, SessionObservable mSessionMonitor) {
    instance.mSessionMonitor = mSessionMonitor;
  }

  public static void injectMPersistentStore(SignInService instance, PersistentStore mPersistentStore) {
    instance.mPersistentStore = mPersistentStore;
  }
}
