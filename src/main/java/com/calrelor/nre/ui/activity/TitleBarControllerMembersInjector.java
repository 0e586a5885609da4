/*
 * Casts the object to TitleBarController and sets the Handler it posts measurements to.
 */
package com.calrelor.nre.ui.activity;

import android.os.Handler;

public abstract class TitleBarControllerMembersInjector implements dagger.MembersInjector {
  public static void injectHandler(Object instance, Handler handler) {
    ((TitleBarController) instance).handler = handler;
  }
}
