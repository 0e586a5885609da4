package com.calrelor.nre.ui.widget;

import survey.ThemeProvider;

/**
 * Writes the injected ThemeProvider into the ChoiceVideo resources field.
 */
public abstract class ChoiceVideoBinder implements am.b_2 {
  public static void setTextStyle(ChoiceVideo instance, ThemeProvider resources) {
    instance.resources = resources;
  }
}
