/*
 * Injects a ThemeProvider into a CheckboxImageView by assigning it straight to the view's
 * resources field.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

public abstract class CheckboxImageViewBinder implements dagger.MembersInjector {
  public static void setTextStyle(CheckboxImageView instance, ThemeProvider resources) {
    instance.resources = resources;
  }
}
