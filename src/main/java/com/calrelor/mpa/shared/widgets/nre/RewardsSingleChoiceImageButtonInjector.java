package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsSingleChoiceImageButtonInjector implements am.b_2 {
    public static void injectCallback(RewardsSingleChoiceImageButton instance, ThemeProvider uiTheme) {
        // Assigns the theme to uiTheme; no callback field is involved.
        instance.uiTheme = uiTheme;
    }
}
