/*
 * Static setters that each assign one dependency to a field of a DisplayTextPanel. They set a text
 * formatter, a media tag matcher, a text styler kept as dropdownHelper, a theme provider kept as
 * resources, and an activity provider.
 */
package com.calrelor.nre.ui.widget;

import app.render.MediaTagMatcher;
import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class DisplayTextPanel_MembersInjector implements dagger.MembersInjector {
  public static void injectTextFormatter(DisplayTextPanel instance,
      HtmlTextFormatter textFormatter) {
    instance.textFormatter = textFormatter;
  }

  public static void injectImageHelper(DisplayTextPanel instance,
      MediaTagMatcher imageHelper) {
    instance.imageHelper = imageHelper;
  }

  public static void injectDropdownHelper(DisplayTextPanel instance,
      TextStyler dropdownHelper) {
    instance.dropdownHelper = dropdownHelper;
  }

  public static void injectResources(DisplayTextPanel instance, ThemeProvider resources) {
    instance.resources = resources;
  }

  /**
   * The activity is stored as its Provider, so no value is drawn from it here.
   */
  public static void injectActivity(DisplayTextPanel instance, javax.inject.Provider activity) {
    instance.activity = activity;
  }
}
