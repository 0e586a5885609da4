package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

import app.survey.ThemeProvider;

public abstract class RewardsRankingListPanelInjector implements dagger.MembersInjector {
    public static void injectContext(RewardsRankingListPanel instance, Context context2) {
        // Fills the panel's own context only; other context fields on the adapter stay untouched.
        instance.context = context2;
    }

    public static void injectUiTheme(RewardsRankingListPanel instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
