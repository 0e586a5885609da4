package com.calrelor.nre.ui.widget;

/**
 * Stores the injected value directly in the NPSOption themeProvider field.
 */
public abstract class NPSOptionBinder implements am.b_2 {
  public static void setRenderer(NPSOption instance, am.a_2 themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
