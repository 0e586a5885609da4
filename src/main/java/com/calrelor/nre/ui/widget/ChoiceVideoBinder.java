/*
 * Injects a ThemeProvider into a ChoiceVideo by assigning it straight to the view's resources
 * field.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

public abstract class ChoiceVideoBinder implements dagger.MembersInjector {
  public static void setTextStyle(ChoiceVideo instance, ThemeProvider resources) {
    instance.resources = resources;
  }
}
