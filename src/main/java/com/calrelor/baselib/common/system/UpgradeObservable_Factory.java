/*
 * Builds UpgradeObservable instances for a Provider-based injection graph: get() creates one
 * through the no-argument constructor, then passes it the Handler taken from the stored provider
 * through HandlerInjector before returning it.
 */
package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class UpgradeObservable_Factory implements Provider<UpgradeObservable> {
  private final Provider<Handler> mHandlerProvider;

  public UpgradeObservable_Factory(Provider<Handler> handlerProvider) {
    this.mHandlerProvider = handlerProvider;
  }

  @Override
  public UpgradeObservable get() {
    UpgradeObservable instance = newInstance();
    // The provider is asked again on every get(), and the instance is returned only after the
    // Handler has been passed in.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    return instance;
  }

  public static UpgradeObservable_Factory create(Provider<Handler> handlerProvider) {
    return new UpgradeObservable_Factory(handlerProvider);
  }

  public static UpgradeObservable newInstance() {
    return new UpgradeObservable();
  }
}
