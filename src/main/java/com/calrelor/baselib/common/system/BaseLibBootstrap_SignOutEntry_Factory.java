/*
 * Builds SignOutEntry instances, wrapping each of its three providers in DoubleCheck.lazy before
 * assigning the field. The session observable, persistent store and user source are therefore not
 * requested until the entry first calls get() on a Lazy, and are reused after that.
 */
package com.calrelor.baselib.common.system;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseLibBootstrap_SignOutEntry_Factory implements Provider {
  private final Provider mSessionMonitorProvider;

  private final Provider mPersistentStoreProvider;

  private final Provider mSignedInUserProvider;

  public BaseLibBootstrap_SignOutEntry_Factory(Provider mSessionMonitorProvider,
      Provider mPersistentStoreProvider, Provider mSignedInUserProvider) {
    this.mSessionMonitorProvider = mSessionMonitorProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
    this.mSignedInUserProvider = mSignedInUserProvider;
  }

  @Override
  public BaseLibBootstrap.SignOutEntry get() {
    BaseLibBootstrap.SignOutEntry instance = newInstance();
    // DoubleCheck.lazy calls its provider at most once, thread-safely, and returns the cached
    // value afterwards.
    BaseLibBootstrap_SignOutEntry_MembersInjector.injectMSessionMonitor(instance, DoubleCheck.lazy(mSessionMonitorProvider));
    BaseLibBootstrap_SignOutEntry_MembersInjector.injectMPersistentStore(instance, DoubleCheck.lazy(mPersistentStoreProvider));
    BaseLibBootstrap_SignOutEntry_MembersInjector.injectMSignedInUser(instance, DoubleCheck.lazy(mSignedInUserProvider));
    // Each get() builds fresh Lazy wrappers, so two entries share values only if the providers
    // return the same objects.
    return instance;
  }

  public static BaseLibBootstrap_SignOutEntry_Factory create(Provider mSessionMonitorProvider,
      Provider mPersistentStoreProvider, Provider mSignedInUserProvider) {
    return new BaseLibBootstrap_SignOutEntry_Factory(mSessionMonitorProvider, mPersistentStoreProvider, mSignedInUserProvider);
  }

  /**
   * Leaves all three Lazy fields null; start would throw until they are injected.
   */
  public static BaseLibBootstrap.SignOutEntry newInstance() {
    return new BaseLibBootstrap.SignOutEntry();
  }
}
