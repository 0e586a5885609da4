/*
 * Static setters that assign a text formatter and a theme to the textRenderer and theme fields of
 * a ValidationWarning.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class ValidationWarning_MembersInjector implements dagger.MembersInjector {
  public static void injectTextRenderer(ValidationWarning instance,
      HtmlTextFormatter textRenderer) {
    instance.textRenderer = textRenderer;
  }

  public static void injectTheme(ValidationWarning instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
