package com.calrelor.nre.ui.widget;

import app.render.MediaTagMatcher;
import app.survey.ThemeProvider;

/**
 * Direct field injection for SingleChoicePanel. Here "coordinator" holds a MediaTagMatcher, and
 * the EditTextCoordinator goes into a separate field.
 */
public abstract class SingleChoicePanelBinder implements dagger.MembersInjector {
  public static void setCoordinator(
      SingleChoicePanel instance, MediaTagMatcher coordinator) {
    instance.coordinator = coordinator;
  }

  public static void setProvider(SingleChoicePanel instance, javax.inject.Provider provider) {
    instance.provider = provider;
  }

  public static void setTextStyle(SingleChoicePanel instance, ThemeProvider textStyle) {
    instance.textStyle = textStyle;
  }

  public static void setEditTextCoordinator(
      SingleChoicePanel instance, EditTextCoordinator editTextCoordinator) {
    instance.editTextCoordinator = editTextCoordinator;
  }
}
