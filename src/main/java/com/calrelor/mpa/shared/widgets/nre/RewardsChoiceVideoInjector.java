/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsChoiceVideo.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsChoiceVideoInjector implements dagger.MembersInjector {
    public static void injectChoiceVideoCallback(RewardsChoiceVideo instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
