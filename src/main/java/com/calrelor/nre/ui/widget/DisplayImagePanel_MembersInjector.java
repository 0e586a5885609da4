/*
 * Static setters that each assign one dependency to a field of a DisplayImagePanel: a text
 * formatter, a media tag matcher, a theme provider kept in resources, and an activity provider.
 */
package com.calrelor.nre.ui.widget;

import app.render.MediaTagMatcher;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class DisplayImagePanel_MembersInjector implements dagger.MembersInjector {
  public static void injectTextFormatter(DisplayImagePanel instance,
      HtmlTextFormatter textFormatter) {
    instance.textFormatter = textFormatter;
  }

  public static void injectImageHelper(DisplayImagePanel instance,
      MediaTagMatcher imageHelper) {
    instance.imageHelper = imageHelper;
  }

  public static void injectResources(DisplayImagePanel instance,
      ThemeProvider resources) {
    instance.resources = resources;
  }

  /**
   * Keeps the Provider itself rather than a value taken from it.
   */
  public static void injectActivity(DisplayImagePanel instance, javax.inject.Provider activity) {
    instance.activity = activity;
  }
}
