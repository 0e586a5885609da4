/*
 * Builds HipaaWebsiteObservable for Dagger: it creates the object with the no-argument
 * constructor, then hands it a Handler from the provider.
 */
package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;

public final class HipaaWebsiteObservable_Factory implements Provider {
  private final Provider mHandlerProvider;

  public HipaaWebsiteObservable_Factory(Provider mHandlerProvider) {
    this.mHandlerProvider = mHandlerProvider;
  }

  @Override
  public HipaaWebsiteObservable get() {
    HipaaWebsiteObservable instance = newInstance();
    // The raw provider's value is cast to Handler; a wrongly typed provider throws
    // ClassCastException here.
    HandlerInjector.injectHandler(instance, (Handler) mHandlerProvider.get());
    return instance;
  }

  public static HipaaWebsiteObservable_Factory create(Provider mHandlerProvider) {
    return new HipaaWebsiteObservable_Factory(mHandlerProvider);
  }

  /**
   * Leaves the handler unset; get() is the path that supplies it.
   */
  public static HipaaWebsiteObservable newInstance() {
    return new HipaaWebsiteObservable();
  }
}
