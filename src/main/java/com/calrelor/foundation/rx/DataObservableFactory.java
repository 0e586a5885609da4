/*
 * A Provider that builds a new DataObservable on every get call and then sets its mHandler from
 * the wrapped Handler provider.
 */
package com.calrelor.foundation.rx;

import javax.inject.Provider;

import android.os.Handler;

public final class DataObservableFactory implements Provider {
  private final Provider handlerProvider;

  public DataObservableFactory(Provider handlerProvider) {
  this.handlerProvider = handlerProvider;
  }

  @Override
  public DataObservable get() {
  DataObservable instance = newDataObservable();
  // The provider's value is cast to Handler, so any other type fails here with a
  // ClassCastException.
  HandlerInjector.injectHandler(instance, (Handler) this.handlerProvider.get());
  return instance;
  }

  public static DataObservableFactory create(Provider handlerProvider) {
  return new DataObservableFactory(handlerProvider);
  }

  public static DataObservable newDataObservable() {
  return new DataObservable();
  }
}
