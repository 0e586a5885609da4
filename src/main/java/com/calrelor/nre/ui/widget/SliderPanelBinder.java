/*
 * Field injection for SliderPanel, each setter assigning one field unchecked. setStringer puts the
 * TextStyler in inputBinder, setChoiceStyle fills textRenderer, setEditTextCoordinator fills
 * inputController, setTextStyle fills theme, and setProvider stores the Provider object itself in
 * stateProvider.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class SliderPanelBinder implements dagger.MembersInjector {
  public static void setStringer(SliderPanel instance, TextStyler inputBinder) {
    instance.inputBinder = inputBinder;
  }

  public static void setChoiceStyle(
      SliderPanel instance, HtmlTextFormatter textRenderer) {
    instance.textRenderer = textRenderer;
  }

  public static void setEditTextCoordinator(
      SliderPanel instance, EditTextCoordinator inputController) {
    instance.inputController = inputController;
  }

  public static void setTextStyle(SliderPanel instance, ThemeProvider theme) {
    instance.theme = theme;
  }

  public static void setProvider(SliderPanel instance, javax.inject.Provider stateProvider) {
    instance.stateProvider = stateProvider;
  }
}
