/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsMultipleChoiceImageButton.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsMultipleChoiceImageButtonInjector implements dagger.MembersInjector {
    public static void injectCallback(RewardsMultipleChoiceImageButton instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
