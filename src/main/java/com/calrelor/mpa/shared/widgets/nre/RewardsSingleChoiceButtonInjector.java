/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsSingleChoiceButton.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsSingleChoiceButtonInjector implements dagger.MembersInjector {
    public static void injectCallback(RewardsSingleChoiceButton instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
