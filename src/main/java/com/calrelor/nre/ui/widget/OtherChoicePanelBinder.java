/*
 * Field injection for OtherChoicePanel: setStringer fills stylizer, setChoiceStyle fills
 * choiceStyle, setTextStyle fills style, and setProvider keeps the Provider object in provider.
 * bind reads the first three, so they must be set before it uses them.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class OtherChoicePanelBinder implements dagger.MembersInjector {
  public static void setStringer(OtherChoicePanel instance, TextStyler stylizer) {
    instance.stylizer = stylizer;
  }

  public static void setChoiceStyle(
      OtherChoicePanel instance, HtmlTextFormatter choiceStyle) {
    instance.choiceStyle = choiceStyle;
  }

  public static void setTextStyle(OtherChoicePanel instance, ThemeProvider style) {
    instance.style = style;
  }

  public static void setProvider(OtherChoicePanel instance, javax.inject.Provider provider) {
    instance.provider = provider;
  }
}
