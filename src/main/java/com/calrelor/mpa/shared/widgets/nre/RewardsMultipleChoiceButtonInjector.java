/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsMultipleChoiceButton.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsMultipleChoiceButtonInjector implements dagger.MembersInjector {
    public static void injectCallback(RewardsMultipleChoiceButton instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
