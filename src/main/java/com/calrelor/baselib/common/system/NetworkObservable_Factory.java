/*
 * Builds a new NetworkObservable on each get(). The ApiConstants value goes into the constructor,
 * which also reads the initial availability. The Handler is then passed to HandlerInjector for the
 * base class.
 */
package com.calrelor.baselib.common.system;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
import app.config.ApiConstants;

public final class NetworkObservable_Factory implements Provider<NetworkObservable> {
  private final Provider<ApiConstants> networkProvider;

  private final Provider<Handler> mHandlerProvider;

  public NetworkObservable_Factory(Provider<ApiConstants> networkProvider,
      Provider<Handler> mHandlerProvider) {
    this.networkProvider = networkProvider;
    this.mHandlerProvider = mHandlerProvider;
  }

  @Override
  public NetworkObservable get() {
    // The constructor calls isNetworkAvailable at once, so the ApiConstants provider must return a
    // non-null, usable value here.
    NetworkObservable instance = newInstance(networkProvider.get());
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
    return instance;
  }

  public static NetworkObservable_Factory create(Provider<ApiConstants> networkProvider,
      Provider<Handler> mHandlerProvider) {
    return new NetworkObservable_Factory(networkProvider, mHandlerProvider);
  }

  public static NetworkObservable newInstance(ApiConstants network) {
    return new NetworkObservable(network);
  }
}
