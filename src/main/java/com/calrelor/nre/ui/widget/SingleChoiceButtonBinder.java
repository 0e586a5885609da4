/*
 * Field injection for SingleChoiceButton: setChoiceStyle stores the HtmlTextFormatter in
 * textRenderer, and setTextStyle stores the ThemeProvider in theme.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class SingleChoiceButtonBinder implements dagger.MembersInjector {
  public static void setChoiceStyle(
      SingleChoiceButton instance, HtmlTextFormatter choiceStyle) {
    instance.textRenderer = choiceStyle;
  }

  public static void setTextStyle(SingleChoiceButton instance, ThemeProvider textStyle) {
    instance.theme = textStyle;
  }
}
