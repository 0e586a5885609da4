/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsSingleChoicePanel.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsSingleChoicePanelInjector implements dagger.MembersInjector {
    public static void injectCallback(RewardsSingleChoicePanel instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
