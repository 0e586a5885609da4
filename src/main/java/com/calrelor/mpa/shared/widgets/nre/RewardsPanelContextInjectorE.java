package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

import survey.ThemeProvider;

public abstract class RewardsPanelContextInjectorE implements am.b_2 {
    public static void injectContext(RankingAdapter instance, Context context2) {
        // Fills context2 only; other context fields on the adapter stay untouched.
        instance.context2 = context2;
    }

    public static void injectUiTheme(RankingAdapter instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
