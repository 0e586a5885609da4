/*
 * Injects a ThemeProvider into a FieldEditText by assigning its theme field directly.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

public abstract class FieldEditTextBinder implements dagger.MembersInjector {
  public static void setTextStyle(FieldEditText instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
