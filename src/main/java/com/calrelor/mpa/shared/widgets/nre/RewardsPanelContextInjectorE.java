package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

import app.survey.ThemeProvider;

public abstract class RewardsPanelContextInjectorE implements dagger.MembersInjector {
    public static void injectContext(RankingAdapter instance, Context context2) {
        // Fills context2 only; other context fields on the adapter stay untouched.
        instance.context2 = context2;
    }

    public static void injectUiTheme(RankingAdapter instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
