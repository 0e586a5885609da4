package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import fn.a_2;

/**
 * Each get() builds a fresh UserObservable and draws one Handler from the provider.
 */
public final class UserObservable_Factory implements a_2<UserObservable> {
  private final a_2<Handler> mHandlerProvider;

  public UserObservable_Factory(a_2<Handler> handlerProvider) {
    this.mHandlerProvider = handlerProvider;
  }

  @Override
  public UserObservable get() {
    UserObservable instance = newInstance();
    // The Handler is set after construction, so the UserObservable constructor cannot use it.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    return instance;
  }

  public static UserObservable_Factory create(a_2<Handler> handlerProvider) {
    return new UserObservable_Factory(handlerProvider);
  }

  public static UserObservable newInstance() {
    return new UserObservable();
  }
}
