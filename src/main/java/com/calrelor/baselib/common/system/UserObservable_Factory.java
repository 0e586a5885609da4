/*
 * Builds UserObservable instances: get() creates one with the no-argument constructor, then passes
 * it a Handler from the stored provider through HandlerInjector, the same way the upgrade
 * observable's factory does.
 */
package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class UserObservable_Factory implements Provider<UserObservable> {
  private final Provider<Handler> mHandlerProvider;

  public UserObservable_Factory(Provider<Handler> handlerProvider) {
    this.mHandlerProvider = handlerProvider;
  }

  @Override
  public UserObservable get() {
    UserObservable instance = newInstance();
    // The Handler is passed in before the instance is returned, so callers of get() never receive
    // an observable without one.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    return instance;
  }

  public static UserObservable_Factory create(Provider<Handler> handlerProvider) {
    return new UserObservable_Factory(handlerProvider);
  }

  public static UserObservable newInstance() {
    return new UserObservable();
  }
}
