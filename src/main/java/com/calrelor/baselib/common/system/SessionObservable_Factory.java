/*
 * Provides SessionObservable objects for injection. get() constructs one, passes it a Handler
 * through HandlerInjector and sets its PersistentStore through the members injector's static
 * setter. Each call returns a new observable with its own credential timestamp.
 */
package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class SessionObservable_Factory implements Provider<SessionObservable> {
  private final Provider<Handler> mHandlerProvider;

  private final Provider<PersistentStore> mPersistentStoreProvider;

  public SessionObservable_Factory(Provider<Handler> mHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider) {
    this.mHandlerProvider = mHandlerProvider;
    this.mPersistentStoreProvider = mPersistentStoreProvider;
  }

  @Override
  public SessionObservable get() {
    SessionObservable instance = newInstance();
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    // The store must be in place before isSignedIn, isReady or isFresh runs, since each of them
    // reads it.
    SessionObservable_MembersInjector.injectMPersistentStore(instance, mPersistentStoreProvider.get());
    return instance;
  }

  public static SessionObservable_Factory create(Provider<Handler> mHandlerProvider,
      Provider<PersistentStore> mPersistentStoreProvider) {
    return new SessionObservable_Factory(mHandlerProvider, mPersistentStoreProvider);
  }

  public static SessionObservable newInstance() {
    return new SessionObservable();
  }
}
