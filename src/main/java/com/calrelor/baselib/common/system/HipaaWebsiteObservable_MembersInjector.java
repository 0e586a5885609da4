/*
 * Injects a HipaaWebsiteObservable by fetching a Handler from the provider and passing it to
 * HandlerInjector.injectHandler, which writes it into the instance. The static create method only
 * wraps the constructor.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;
import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class HipaaWebsiteObservable_MembersInjector implements MembersInjector<HipaaWebsiteObservable> {
  private final Provider<Handler> mHandlerProvider;

  public HipaaWebsiteObservable_MembersInjector(Provider<Handler> mHandlerProvider) {
    this.mHandlerProvider = mHandlerProvider;
  }

  public static MembersInjector<HipaaWebsiteObservable> create(Provider<Handler> mHandlerProvider) {
    return new HipaaWebsiteObservable_MembersInjector(mHandlerProvider);
  }

  @Override
  public void injectMembers(HipaaWebsiteObservable instance) {
    // The provider is queried again on every call, so whether separate instances share one Handler
    // depends on how that provider is bound.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
  }
}
