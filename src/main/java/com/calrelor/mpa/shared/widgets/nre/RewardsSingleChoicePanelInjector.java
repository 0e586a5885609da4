package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsSingleChoicePanelInjector implements am.b_2 {
    public static void injectCallback(RewardsSingleChoicePanel instance, ThemeProvider uiTheme) {
        // Just sets uiTheme, in spite of the name injectCallback.
        instance.uiTheme = uiTheme;
    }
}
