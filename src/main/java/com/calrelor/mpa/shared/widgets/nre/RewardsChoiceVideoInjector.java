package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsChoiceVideoInjector implements am.b_2 {
    public static void injectChoiceVideoCallback(RewardsChoiceVideo instance, ThemeProvider uiTheme) {
        // Sets only the uiTheme field, whatever the method name suggests.
        instance.uiTheme = uiTheme;
    }
}
