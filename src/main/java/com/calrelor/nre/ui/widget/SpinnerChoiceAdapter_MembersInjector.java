/*
 * Static setters that assign the renderer, theme and binder provider to fields of a
 * SpinnerChoiceAdapter.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class SpinnerChoiceAdapter_MembersInjector implements dagger.MembersInjector {
  public static void injectRenderer(SpinnerChoiceAdapter instance,
      HtmlTextFormatter renderer) {
    instance.renderer = renderer;
  }

  public static void injectTheme(SpinnerChoiceAdapter instance, ThemeProvider theme) {
    instance.theme = theme;
  }

  /**
   * Stores the provider itself; SpinnerChoiceAdapter calls get() on it for each view it binds.
   */
  public static void injectProvider(SpinnerChoiceAdapter instance,
      javax.inject.Provider provider) {
    instance.provider = provider;
  }
}
