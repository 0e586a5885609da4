/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsSingleChoiceImageButton.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsSingleChoiceImageButtonInjector implements dagger.MembersInjector {
    public static void injectCallback(RewardsSingleChoiceImageButton instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
