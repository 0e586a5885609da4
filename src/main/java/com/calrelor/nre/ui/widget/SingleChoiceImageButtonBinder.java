/*
 * Field injection for SingleChoiceImageButton: setImageStyle stores the HtmlTextFormatter in
 * textRenderer, and setTextStyle stores the ThemeProvider in theme.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class SingleChoiceImageButtonBinder implements dagger.MembersInjector {
  public static void setImageStyle(
      SingleChoiceImageButton instance, HtmlTextFormatter imageStyle) {
    instance.textRenderer = imageStyle;
  }

  public static void setTextStyle(
      SingleChoiceImageButton instance, ThemeProvider textStyle) {
    instance.theme = textStyle;
  }
}
