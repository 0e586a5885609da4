package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsRatingImageInjector implements am.b_2 {
    public static void injectCallback(RewardsRatingNAImageView instance, ThemeProvider uiTheme) {
        // Sets only uiTheme; no callback is stored despite the name.
        instance.uiTheme = uiTheme;
    }
}
