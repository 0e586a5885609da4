/*
 * Writes a Handler into a DataObservable's package-private mHandler field, as
 * DataObservableFactory.get does right after construction.
 */
package com.calrelor.foundation.rx;

import dagger.MembersInjector;

import android.os.Handler;

public abstract class HandlerInjector implements MembersInjector {

  public static void injectHandler(DataObservable instance, Handler handler) {
  instance.mHandler = handler;
  }
}
