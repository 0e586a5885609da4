/*
 * Static setters that cast the given object to CollapsingHeaderController and assign its handler
 * or themeProvider field; any other object type throws ClassCastException.
 */
package com.calrelor.nre.ui.activity;

import android.os.Handler;

public abstract class CollapsingHeaderControllerMembersInjector implements dagger.MembersInjector {
  public static void injectHandler(Object instance, Handler handler) {
    ((CollapsingHeaderController) instance).handler = handler;
  }

  public static void injectThemeProvider(Object instance, javax.inject.Provider themeProvider) {
    ((CollapsingHeaderController) instance).themeProvider = themeProvider;
  }
}
