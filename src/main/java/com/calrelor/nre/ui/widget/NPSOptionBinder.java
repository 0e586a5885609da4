/*
 * Stores the dagger.Lazy itself in NPSOption.themeProvider, so its value is created only when get
 * is called.
 */
package com.calrelor.nre.ui.widget;

public abstract class NPSOptionBinder implements dagger.MembersInjector {
  public static void setRenderer(NPSOption instance, dagger.Lazy themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
