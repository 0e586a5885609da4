/*
 * Field injection for MultipleTextPanel: each static setter assigns one dependency straight to a
 * package-visible field, with no checks. setStringer fills textFormatter, setChoiceStyle fills
 * textRenderer, setEditTextCoordinator fills coordinator, and setTextStyle fills styleProvider.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class MultipleTextPanelBinder implements dagger.MembersInjector {
  public static void setStringer(MultipleTextPanel instance, TextStyler textFormatter) {
    instance.textFormatter = textFormatter;
  }

  public static void setChoiceStyle(MultipleTextPanel instance, HtmlTextFormatter textRenderer) {
    instance.textRenderer = textRenderer;
  }

  public static void setEditTextCoordinator(
      MultipleTextPanel instance, EditTextCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  public static void setTextStyle(MultipleTextPanel instance, ThemeProvider styleProvider) {
    instance.styleProvider = styleProvider;
  }

  /**
   * The Provider object itself is stored in observer, not a value obtained from it.
   */
  public static void setProvider(MultipleTextPanel instance, javax.inject.Provider observer) {
    instance.observer = observer;
  }
}
