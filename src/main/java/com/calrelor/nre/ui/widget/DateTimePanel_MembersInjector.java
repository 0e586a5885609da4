/*
 * Static setters that each assign one dependency to a field of a DateTimePanel. Several field
 * names differ from the method names: injectActivity writes screen, injectRenderer writes
 * textFormatter, injectTheme writes resources and injectHelper writes activity.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.os.Handler;

import com.calrelor.nre.ui.activity.DocumentScreen;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class DateTimePanel_MembersInjector implements dagger.MembersInjector {
  public static void injectActivity(DateTimePanel instance,
      DocumentScreen activity) {
    instance.screen = activity;
  }

  public static void injectHandler(DateTimePanel instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectRenderer(DateTimePanel instance, HtmlTextFormatter renderer) {
    instance.textFormatter = renderer;
  }

  public static void injectTheme(DateTimePanel instance, ThemeProvider theme) {
    instance.resources = theme;
  }

  /**
   * Stores the Provider object itself in activity, not a value obtained from it.
   */
  public static void injectHelper(DateTimePanel instance, javax.inject.Provider helper) {
    instance.activity = helper;
  }

  public static void injectContext(DateTimePanel instance, Context context) {
    instance.context = context;
  }
}
