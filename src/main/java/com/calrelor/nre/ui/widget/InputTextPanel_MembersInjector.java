/*
 * Static setters that each assign one dependency to a field of an InputTextPanel: an edit text
 * coordinator, an answer store provider, a text styler and a theme.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.survey.ThemeProvider;

public abstract class InputTextPanel_MembersInjector implements dagger.MembersInjector {
  public static void injectEditTextCoordinator(InputTextPanel instance,
      EditTextCoordinator editTextCoordinator) {
    instance.editTextCoordinator = editTextCoordinator;
  }

  /**
   * The answer store Provider is stored unresolved, not a value drawn from it.
   */
  public static void injectAnswerStore(InputTextPanel instance, javax.inject.Provider answerStore) {
    instance.answerStore = answerStore;
  }

  public static void injectInputStyler(InputTextPanel instance, TextStyler inputStyler) {
    instance.inputStyler = inputStyler;
  }

  public static void injectTheme(InputTextPanel instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
