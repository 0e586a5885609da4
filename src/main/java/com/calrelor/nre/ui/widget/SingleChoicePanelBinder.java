/*
 * Each static setter writes one SingleChoicePanel field directly, with no checks. setProvider
 * stores the Provider object itself in bus, and setTextStyle puts the ThemeProvider in styles.
 */
package com.calrelor.nre.ui.widget;

import app.render.MediaTagMatcher;
import app.survey.ThemeProvider;

/**
 * Direct field injection for SingleChoicePanel. The MediaTagMatcher goes into mediaSource and the
 * EditTextCoordinator into coordinator.
 */
public abstract class SingleChoicePanelBinder implements dagger.MembersInjector {
  /**
   * The parameter called coordinator is a MediaTagMatcher; the shared EditTextCoordinator comes
   * only through setEditTextCoordinator.
   */
  public static void setCoordinator(
      SingleChoicePanel instance, MediaTagMatcher coordinator) {
    instance.mediaSource = coordinator;
  }

  public static void setProvider(SingleChoicePanel instance, javax.inject.Provider provider) {
    instance.bus = provider;
  }

  public static void setTextStyle(SingleChoicePanel instance, ThemeProvider textStyle) {
    instance.styles = textStyle;
  }

  public static void setEditTextCoordinator(
      SingleChoicePanel instance, EditTextCoordinator editTextCoordinator) {
    instance.coordinator = editTextCoordinator;
  }
}
