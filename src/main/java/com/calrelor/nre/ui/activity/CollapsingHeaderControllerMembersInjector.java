package com.calrelor.nre.ui.activity;

import android.os.Handler;

public abstract class CollapsingHeaderControllerMembersInjector implements am.b_2 {
  /**
   * Casts without checking; any other type throws ClassCastException.
   */
  public static void injectHandler(Object instance, Handler handler) {
    ((CollapsingHeaderController) instance).handler = handler;
  }

  /**
   * Stores the provider itself, not a theme, so each lookup goes through it.
   */
  public static void injectThemeProvider(Object instance, fn.a_2 themeProvider) {
    ((CollapsingHeaderController) instance).themeProvider = themeProvider;
  }
}
