/*
 * Its one static setter stores the given ThemeProvider in the uiTheme field of a
 * RewardsMultiChoicesPanel.
 */
package com.calrelor.mpa.shared.widgets.nre;

import app.survey.ThemeProvider;

public abstract class RewardsMultiChoicesPanelInjector implements dagger.MembersInjector {
    public static void injectCallback(RewardsMultiChoicesPanel instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
