/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsMatrixButtonImageView.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsMatrixButtonInjector implements dagger.MembersInjector {
    public static void injectCallback(RewardsMatrixButtonImageView instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
