/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsRatingNAImageView.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsRatingImageInjector implements dagger.MembersInjector {
    public static void injectCallback(RewardsRatingNAImageView instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
