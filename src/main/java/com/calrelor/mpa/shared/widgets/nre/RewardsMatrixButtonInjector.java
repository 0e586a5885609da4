package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsMatrixButtonInjector implements am.b_2 {
    public static void injectCallback(RewardsMatrixButtonImageView instance, ThemeProvider uiTheme) {
        // Only the uiTheme field changes, whatever the name implies.
        instance.uiTheme = uiTheme;
    }
}
