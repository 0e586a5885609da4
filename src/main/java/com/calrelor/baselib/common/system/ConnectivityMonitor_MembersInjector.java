/*
 * Fills the network observable and handler fields of an existing ConnectivityMonitor by pulling
 * one value from each raw provider and casting it. The receiver calls into this through the
 * component registry on its first broadcast; the static setters assign the fields directly.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;

import android.os.Handler;

import javax.inject.Provider;

public final class ConnectivityMonitor_MembersInjector implements MembersInjector<ConnectivityMonitor> {
  private final Provider mNetworkObservableProvider;

  private final Provider mHandlerProvider;

  public ConnectivityMonitor_MembersInjector(Provider mNetworkObservableProvider,
      Provider mHandlerProvider) {
    this.mNetworkObservableProvider = mNetworkObservableProvider;
    this.mHandlerProvider = mHandlerProvider;
  }

  @Override
  public void injectMembers(ConnectivityMonitor instance) {
    // The observable is assigned first, so the receiver's null check already passes before the
    // handler is set.
    injectMNetworkObservable(instance, (NetworkObservable) mNetworkObservableProvider.get());
    injectMHandler(instance, (Handler) mHandlerProvider.get());
  }

  /**
   * Same as calling the constructor directly.
   */
  public static MembersInjector<ConnectivityMonitor> create(Provider mNetworkObservableProvider,
      Provider mHandlerProvider) {
    return new ConnectivityMonitor_MembersInjector(mNetworkObservableProvider, mHandlerProvider);
  }

  /**
   * No null check; a null handler makes the receiver's postDelayed call throw.
   */
  public static void injectMHandler(ConnectivityMonitor instance, Handler mHandler) {
    instance.mHandler = mHandler;
  }

  public static void injectMNetworkObservable(ConnectivityMonitor instance,
      NetworkObservable mNetworkObservable) {
    instance.mNetworkObservable = mNetworkObservable;
  }
}
