package com.calrelor.baselib.common.system;

import am.b_2;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import fn.a_2;

public final class SessionObservable_MembersInjector implements b_2<SessionObservable> {
  private final a_2<Handler> mHandlerProvider;

  private final a_2<PersistentStore> mPersistentStoreProvider;

  public SessionObservable_MembersInjector(a_2<Handler> mHandlerProvider,
      a_2<PersistentStore> mPersistentStoreProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  public static b_2<SessionObservable> create(a_2<Handler> mHandlerProvider,
      a_2<PersistentStore> mPersistentStoreProvider) {
    return new SessionObservable_MembersInjector(mHandlerProvider, mPersistentStoreProvider);
  }

  @Override
  public void injectMembers(SessionObservable instance) {
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    injectMPersistentStore(instance, mPersistentStoreProvider.get());
  }

  /**
   * mPersistentStore is package-private, so this class must stay in SessionObservable's package.
   */
  public static void injectMPersistentStore(SessionObservable instance,
      PersistentStore mPersistentStore) {
    instance.mPersistentStore = mPersistentStore;
  }
}
