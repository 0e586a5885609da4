package com.calrelor.nre.ui.widget;

import survey.ThemeProvider;

/**
 * Writes the injected ThemeProvider into the CheckboxImageView resources field.
 */
public abstract class CheckboxImageViewBinder implements am.b_2 {
  public static void setTextStyle(CheckboxImageView instance, ThemeProvider resources) {
    instance.resources = resources;
  }
}
