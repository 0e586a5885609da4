/*
 * Assigns the three Lazy fields of an existing SignOutEntry, wrapping each raw provider in
 * DoubleCheck.lazy so nothing is fetched at injection time. The static setters are the same ones
 * the entry's factory uses after construction, so both paths produce an identically filled entry.
 */
package com.calrelor.baselib.common.system;

import app.config.UserSession;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseLibBootstrap_SignOutEntry_MembersInjector implements MembersInjector<BaseLibBootstrap.SignOutEntry> {
  private final Provider mSessionMonitorProvider;

  private final Provider mPersistentStoreProvider;

  private final Provider mSignedInUserProvider;

  public BaseLibBootstrap_SignOutEntry_MembersInjector(Provider mSessionMonitorProvider,
      Provider mPersistentStoreProvider, Provider mSignedInUserProvider) {
    this.mSessionMonitorProvider = mSessionMonitorProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
    this.mSignedInUserProvider = mSignedInUserProvider;
  }

  @Override
  public void injectMembers(BaseLibBootstrap.SignOutEntry instance) {
    // A new Lazy is made on every call, so re-injecting an entry drops any values its old wrappers
    // had cached.
    injectMSessionMonitor(instance, DoubleCheck.lazy(mSessionMonitorProvider));
    injectMPersistentStore(instance, DoubleCheck.lazy(mPersistentStoreProvider));
    injectMSignedInUser(instance, DoubleCheck.lazy(mSignedInUserProvider));
  }

  /**
   * Same as calling the constructor directly.
   */
  public static MembersInjector<BaseLibBootstrap.SignOutEntry> create(Provider mSessionMonitorProvider,
      Provider mPersistentStoreProvider, Provider mSignedInUserProvider) {
    return new BaseLibBootstrap_SignOutEntry_MembersInjector(mSessionMonitorProvider, mPersistentStoreProvider, mSignedInUserProvider);
  }

  /**
   * Plain field assignment; a null Lazy makes the first get() in start or the event handler throw
   * NullPointerException.
   */
  public static void injectMPersistentStore(BaseLibBootstrap.SignOutEntry instance,
      Lazy<PersistentStore> mPersistentStore) {
    instance.mPersistentStore = mPersistentStore;
  }

  public static void injectMSessionMonitor(BaseLibBootstrap.SignOutEntry instance,
      Lazy<SessionObservable> mSessionMonitor) {
    instance.mSessionMonitor = mSessionMonitor;
  }

  public static void injectMSignedInUser(BaseLibBootstrap.SignOutEntry instance,
      Lazy<UserSession.SwitchableSource> mSignedInUser) {
    instance.mSignedInUser = mSignedInUser;
  }
}
