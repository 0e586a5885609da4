/*
 * Static setters that each assign one dependency to a field of a DemographicPanel: a text
 * formatter, a theme provider stored as resources, an activity provider, a text styler and an edit
 * text coordinator.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class DemographicPanel_MembersInjector implements dagger.MembersInjector {
  public static void injectTextFormatter(DemographicPanel instance,
      HtmlTextFormatter textFormatter) {
    instance.textFormatter = textFormatter;
  }

  public static void injectResources(DemographicPanel instance,
      ThemeProvider resources) {
    instance.resources = resources;
  }

  /**
   * The activity arrives as a Provider and is stored unresolved.
   */
  public static void injectActivity(DemographicPanel instance, javax.inject.Provider activity) {
    instance.activity = activity;
  }

  public static void injectDropdownHelper(DemographicPanel instance, TextStyler dropdownHelper) {
    instance.dropdownHelper = dropdownHelper;
  }

  public static void injectListener(DemographicPanel instance, EditTextCoordinator listener) {
    instance.listener = listener;
  }
}
