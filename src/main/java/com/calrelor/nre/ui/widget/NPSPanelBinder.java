package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import survey.ThemeProvider;

/**
 * Assigns injected dependencies to NPSPanel fields. The provider is stored unresolved, so the
 * panel queries it later.
 */
public abstract class NPSPanelBinder implements am.b_2 {
  public static void setChoiceStyle(NPSPanel instance, HtmlTextFormatter textRenderer) {
    instance.textRenderer = textRenderer;
  }

  public static void setTextStyle(NPSPanel instance, ThemeProvider styleProvider) {
    instance.styleProvider = styleProvider;
  }

  public static void setProvider(NPSPanel instance, fn.a_2 observer) {
    instance.observer = observer;
  }
}
