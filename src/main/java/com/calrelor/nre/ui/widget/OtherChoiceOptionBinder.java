package com.calrelor.nre.ui.widget;

import survey.ThemeProvider;

/**
 * Direct field injection for OtherChoiceOption. The provider is stored unresolved.
 */
public abstract class OtherChoiceOptionBinder implements am.b_2 {
  public static void setTextStyle(OtherChoiceOption instance, ThemeProvider textStyle) {
    instance.textStyle = textStyle;
  }

  public static void setProvider(OtherChoiceOption instance, fn.a_2 provider) {
    instance.provider = provider;
  }
}
