package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import fn.a_2;

public final class SessionObservable_Factory implements a_2<SessionObservable> {
  private final a_2<Handler> mHandlerProvider;

  private final a_2<PersistentStore> mPersistentStoreProvider;

  public SessionObservable_Factory(a_2<Handler> mHandlerProvider,
      a_2<PersistentStore> mPersistentStoreProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  @Override
  public SessionObservable get() {
    // Fields are set after construction. isSignedIn dereferences mPersistentStore, so nothing may
    // call it before get() returns.
    SessionObservable instance = newInstance();
    // Each get() asks the providers again for the Handler and PersistentStore.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    SessionObservable_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    return instance;
  }

  public static SessionObservable_Factory create(a_2<Handler> mHandlerProvider,
      a_2<PersistentStore> mPersistentStoreProvider) {
    return new SessionObservable_Factory(mHandlerProvider, mPersistentStoreProvider);
  }

  public static SessionObservable newInstance() {
    return new SessionObservable();
  }
}
