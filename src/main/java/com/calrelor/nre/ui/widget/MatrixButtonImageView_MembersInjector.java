package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

/**
 * Sets the theme of a MatrixButtonImageView by direct field assignment.
 */
public abstract class MatrixButtonImageView_MembersInjector implements am.b_2 {
  public static void injectTheme(MatrixButtonImageView instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
