package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsOtherChoiceInjector implements am.b_2 {
    public static void injectCallback(RewardsOtherChoiceOption instance, ThemeProvider uiTheme) {
        // Sets uiTheme alone, even though the name suggests a callback.
        instance.uiTheme = uiTheme;
    }
}
