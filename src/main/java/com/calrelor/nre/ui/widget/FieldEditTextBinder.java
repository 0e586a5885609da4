package com.calrelor.nre.ui.widget;

import survey.ThemeProvider;

/**
 * Writes the injected ThemeProvider into the FieldEditText theme field.
 */
public abstract class FieldEditTextBinder implements am.b_2 {
  public static void setTextStyle(FieldEditText instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
