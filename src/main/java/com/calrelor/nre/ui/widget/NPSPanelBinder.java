/*
 * Field injection for NPSPanel: setChoiceStyle stores the HtmlTextFormatter in textRenderer,
 * setTextStyle the ThemeProvider in styleProvider, and setProvider keeps the Provider object
 * itself in observer.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class NPSPanelBinder implements dagger.MembersInjector {
  public static void setChoiceStyle(NPSPanel instance, HtmlTextFormatter textRenderer) {
    instance.textRenderer = textRenderer;
  }

  public static void setTextStyle(NPSPanel instance, ThemeProvider styleProvider) {
    instance.styleProvider = styleProvider;
  }

  public static void setProvider(NPSPanel instance, javax.inject.Provider observer) {
    instance.observer = observer;
  }
}
