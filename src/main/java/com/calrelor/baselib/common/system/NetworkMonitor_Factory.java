/*
 * Builds a new NetworkMonitor on each get(). It calls the no-argument constructor and then sets
 * the network observable, Handler and Context through NetworkMonitor_MembersInjector's static
 * setters. Each get() queries all three providers again. mStarted keeps its default false, so the
 * new instance still needs start() before it registers for connectivity callbacks.
 */
package com.calrelor.baselib.common.system;

import android.content.Context;
import android.os.Handler;

import javax.inject.Provider;
public final class NetworkMonitor_Factory implements Provider<NetworkMonitor> {
  private final Provider<NetworkObservable> mNetworkObservableProvider;

  private final Provider<Handler> mHandlerProvider;

  private final Provider<Context> mContextProvider;

  public NetworkMonitor_Factory(Provider<NetworkObservable> mNetworkObservableProvider,
      Provider<Handler> mHandlerProvider, Provider<Context> mContextProvider) {
    this.mNetworkObservableProvider = mNetworkObservableProvider;
    this.mHandlerProvider = mHandlerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public NetworkMonitor get() {
    // The instance is not usable until all three setters have run, since start() and register()
    // dereference mHandler, mContext and mNetworkObservable.
    NetworkMonitor instance = newInstance();
    NetworkMonitor_MembersInjector.injectMNetworkObservable(instance, mNetworkObservableProvider.get());
    NetworkMonitor_MembersInjector.injectMHandler(instance, mHandlerProvider.get());
    NetworkMonitor_MembersInjector.injectMContext(instance, mContextProvider.get());
    return instance;
  }

  public static NetworkMonitor_Factory create(
      Provider<NetworkObservable> mNetworkObservableProvider, Provider<Handler> mHandlerProvider,
      Provider<Context> mContextProvider) {
    return new NetworkMonitor_Factory(mNetworkObservableProvider, mHandlerProvider, mContextProvider);
  }

  public static NetworkMonitor newInstance() {
    return new NetworkMonitor();
  }
}
