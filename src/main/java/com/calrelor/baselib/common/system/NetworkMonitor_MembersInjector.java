/*
 * Sets the three package-visible dependencies of an existing NetworkMonitor. injectMembers pulls
 * the network observable, Handler and Context from their providers and assigns each through a
 * static setter. NetworkMonitor_Factory calls the same setters after construction. Nothing here
 * touches mStarted or registers a callback, so start() is still needed afterwards. A null from any
 * provider is stored as is and would only fail once start() or a callback uses it.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;
import android.content.Context;
import android.os.Handler;

import javax.inject.Provider;
public final class NetworkMonitor_MembersInjector implements MembersInjector<NetworkMonitor> {
  private final Provider<NetworkObservable> mNetworkObservableProvider;

  private final Provider<Handler> mHandlerProvider;

  private final Provider<Context> mContextProvider;

  public NetworkMonitor_MembersInjector(Provider<NetworkObservable> mNetworkObservableProvider,
      Provider<Handler> mHandlerProvider, Provider<Context> mContextProvider) {
    this.mNetworkObservableProvider = mNetworkObservableProvider;
    this.mHandlerProvider = mHandlerProvider;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<NetworkMonitor> create(
      Provider<NetworkObservable> mNetworkObservableProvider, Provider<Handler> mHandlerProvider,
      Provider<Context> mContextProvider) {
    return new NetworkMonitor_MembersInjector(mNetworkObservableProvider, mHandlerProvider, mContextProvider);
  }

  @Override
  public void injectMembers(NetworkMonitor instance) {
    // The three assignments are independent, so their order does not matter.
    injectMNetworkObservable(instance, mNetworkObservableProvider.get());
    injectMHandler(instance, mHandlerProvider.get());
    injectMContext(instance, mContextProvider.get());
  }

  public static void injectMNetworkObservable(NetworkMonitor instance,
      NetworkObservable mNetworkObservable) {
    instance.mNetworkObservable = mNetworkObservable;
  }

  public static void injectMHandler(NetworkMonitor instance, Handler mHandler) {
    instance.mHandler = mHandler;
  }

  public static void injectMContext(NetworkMonitor instance, Context mContext) {
    instance.mContext = mContext;
  }
}
