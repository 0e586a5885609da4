/*
 * Passes a Handler to an UpgradeObservable that already exists, using the same HandlerInjector
 * step as the factory's get(), so both routes leave the object in the same state.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;
import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class UpgradeObservable_MembersInjector
    implements MembersInjector<UpgradeObservable> {
  private final Provider<Handler> mHandlerProvider;

  public UpgradeObservable_MembersInjector(Provider<Handler> handlerProvider) {
    this.mHandlerProvider = handlerProvider;
  }

  public static MembersInjector<UpgradeObservable> create(Provider<Handler> handlerProvider) {
    return new UpgradeObservable_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(UpgradeObservable instance) {
    // The provider is queried on each call, so two instances get the same Handler or different
    // ones depending on that provider.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
  }
}
