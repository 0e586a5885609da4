package com.calrelor.foundation.rx;

import android.os.Handler;

public abstract class HandlerInjector implements am.b_2 {

  /**
   * Assigns the package-private field directly, so this class must stay in the same package.
   */
  public static void injectHandler(DataObservable instance, Handler handler) {
  instance.mHandler = handler;
  }
}
