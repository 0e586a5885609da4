/*
 * Field injection for SingleChoiceMatrixPanel, each setter writing one field directly. setStringer
 * puts the TextStyler in rowChecker, setChoiceStyle fills textRenderer, setEditTextCoordinator
 * fills coordinator, setTextStyle fills textStyles, and setProvider stores the Provider object
 * itself in bus.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class SingleChoiceMatrixPanelBinder implements dagger.MembersInjector {
  public static void setStringer(SingleChoiceMatrixPanel instance, TextStyler stringer) {
    instance.rowChecker = stringer;
  }

  public static void setChoiceStyle(
      SingleChoiceMatrixPanel instance, HtmlTextFormatter choiceStyle) {
    instance.textRenderer = choiceStyle;
  }

  public static void setEditTextCoordinator(
      SingleChoiceMatrixPanel instance, EditTextCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  public static void setTextStyle(
      SingleChoiceMatrixPanel instance, ThemeProvider textStyle) {
    instance.textStyles = textStyle;
  }

  public static void setProvider(SingleChoiceMatrixPanel instance, javax.inject.Provider provider) {
    instance.bus = provider;
  }
}
