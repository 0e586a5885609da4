/*
 * Field injection for OtherChoiceOption: setTextStyle fills theme, and setProvider stores the
 * Provider object itself in provider, both without checks.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

public abstract class OtherChoiceOptionBinder implements dagger.MembersInjector {
  public static void setTextStyle(OtherChoiceOption instance, ThemeProvider textStyle) {
    instance.theme = textStyle;
  }

  public static void setProvider(OtherChoiceOption instance, javax.inject.Provider provider) {
    instance.provider = provider;
  }
}
