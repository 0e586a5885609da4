package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsMultipleChoiceButtonInjector implements am.b_2 {
    public static void injectCallback(RewardsMultipleChoiceButton instance, ThemeProvider uiTheme) {
        // Writes the theme to uiTheme and touches no other field.
        instance.uiTheme = uiTheme;
    }
}
