package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsMultipleChoiceImageButtonInjector implements am.b_2 {
    public static void injectCallback(RewardsMultipleChoiceImageButton instance, ThemeProvider uiTheme) {
        // Sets uiTheme only; no callback is kept despite the name.
        instance.uiTheme = uiTheme;
    }
}
