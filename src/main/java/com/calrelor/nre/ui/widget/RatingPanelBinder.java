/*
 * Field injection for RatingPanel, each setter assigning one field unchecked. setContext fills
 * context, setChoiceStyle fills textRenderer, setEditTextCoordinator fills editTextCoordinator,
 * setTextStyle fills styleProvider, and setProvider stores the Provider object itself in provider.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class RatingPanelBinder implements dagger.MembersInjector {
  public static void setContext(RatingPanel instance, Context context) {
    instance.context = context;
  }

  public static void setChoiceStyle(RatingPanel instance, HtmlTextFormatter choiceStyle) {
    instance.textRenderer = choiceStyle;
  }

  public static void setEditTextCoordinator(
      RatingPanel instance, EditTextCoordinator coordinator) {
    instance.editTextCoordinator = coordinator;
  }

  public static void setTextStyle(RatingPanel instance, ThemeProvider textStyle) {
    instance.styleProvider = textStyle;
  }

  public static void setProvider(RatingPanel instance, javax.inject.Provider provider) {
    instance.provider = provider;
  }
}
