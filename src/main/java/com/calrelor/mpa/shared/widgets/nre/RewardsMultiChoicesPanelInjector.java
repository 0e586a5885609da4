package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsMultiChoicesPanelInjector implements am.b_2 {
    public static void injectCallback(RewardsMultiChoicesPanel instance, ThemeProvider uiTheme) {
        // Sets uiTheme alone; the name's callback is not stored anywhere.
        instance.uiTheme = uiTheme;
    }
}
