package com.calrelor.baselib.common.system;

import am.b_2;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import fn.a_2;

/**
 * Sets the Handler on an UpgradeObservable that already exists, the same step the factory's get()
 * performs.
 */
public final class UpgradeObservable_MembersInjector
    implements b_2<UpgradeObservable> {
  private final a_2<Handler> mHandlerProvider;

  public UpgradeObservable_MembersInjector(a_2<Handler> handlerProvider) {
    this.mHandlerProvider = handlerProvider;
  }

  public static b_2<UpgradeObservable> create(a_2<Handler> handlerProvider) {
    return new UpgradeObservable_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(UpgradeObservable instance) {
    // A new Handler is requested from the provider on every call.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
  }
}
