/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsOtherChoiceOption.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsOtherChoiceInjector implements dagger.MembersInjector {
    public static void injectCallback(RewardsOtherChoiceOption instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
