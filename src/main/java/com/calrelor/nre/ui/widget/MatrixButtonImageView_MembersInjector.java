/*
 * Static setter that assigns the theme provider to a MatrixButtonImageView's theme field.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

public abstract class MatrixButtonImageView_MembersInjector implements dagger.MembersInjector {
  public static void injectTheme(MatrixButtonImageView instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
