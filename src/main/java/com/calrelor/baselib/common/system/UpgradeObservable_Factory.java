package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import fn.a_2;

/**
 * Each get() builds a fresh UpgradeObservable and draws one Handler from the provider.
 */
public final class UpgradeObservable_Factory implements a_2<UpgradeObservable> {
  private final a_2<Handler> mHandlerProvider;

  public UpgradeObservable_Factory(a_2<Handler> handlerProvider) {
    this.mHandlerProvider = handlerProvider;
  }

  @Override
  public UpgradeObservable get() {
    // The Handler is set after construction, so the UpgradeObservable constructor cannot use it.
    UpgradeObservable instance = newInstance();
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    return instance;
  }

  public static UpgradeObservable_Factory create(a_2<Handler> handlerProvider) {
    return new UpgradeObservable_Factory(handlerProvider);
  }

  public static UpgradeObservable newInstance() {
    return new UpgradeObservable();
  }
}
