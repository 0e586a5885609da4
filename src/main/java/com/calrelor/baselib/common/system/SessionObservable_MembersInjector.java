/*
 * Fills an existing SessionObservable with a Handler, via HandlerInjector, and a PersistentStore,
 * implementing Dagger's MembersInjector. injectMembers takes one value from each provider per
 * call. injectMPersistentStore is also the setter that SessionObservable_Factory uses.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;
import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class SessionObservable_MembersInjector implements MembersInjector<SessionObservable> {
  private final Provider<Handler> mHandlerProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  public SessionObservable_MembersInjector(Provider<Handler> mHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  public static MembersInjector<SessionObservable> create(Provider<Handler> mHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider) {
    return new SessionObservable_MembersInjector(mHandlerProvider, mPersistentStoreProvider);
  }

  @Override
  public void injectMembers(SessionObservable instance) {
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    injectMPersistentStore(instance, mPersistentStoreProvider.get());
  }

  /**
   * Assigns the package-private field directly; if the store is null, isSignedIn throws a
   * NullPointerException.
   */
  public static void injectMPersistentStore(SessionObservable instance,
      PersistentStore mPersistentStore) {
    instance.mPersistentStore = mPersistentStore;
  }
}
