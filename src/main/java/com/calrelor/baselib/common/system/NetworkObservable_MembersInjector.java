/*
 * Supplies the Handler to an existing NetworkObservable through HandlerInjector. The ApiConstants
 * dependency is not set here because it comes only through the constructor.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;
import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class NetworkObservable_MembersInjector implements MembersInjector<NetworkObservable> {
  private final Provider<Handler> mHandlerProvider;

  public NetworkObservable_MembersInjector(Provider<Handler> mHandlerProvider) {
    this.mHandlerProvider = mHandlerProvider;
  }

  public static MembersInjector<NetworkObservable> create(Provider<Handler> mHandlerProvider) {
    return new NetworkObservable_MembersInjector(mHandlerProvider);
  }

  @Override
  public void injectMembers(NetworkObservable instance) {
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
  }
}
