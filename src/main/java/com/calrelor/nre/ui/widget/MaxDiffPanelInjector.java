/*
 * Static setters that write a ThemeProvider and two Providers into MaxDiffPanel's fields.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

public abstract class MaxDiffPanelInjector implements dagger.MembersInjector {
    /**
     * The secondary provider fills headerViewBuilder, while injectPrimaryProvider below fills
     * tableViewBuilder.
     */
    public static void injectSecondaryProvider(MaxDiffPanel component, javax.inject.Provider dependency) {
        component.headerViewBuilder = dependency;
    }

    public static void injectPrimaryProvider(MaxDiffPanel component, javax.inject.Provider dependency) {
        component.tableViewBuilder = dependency;
    }

    public static void injectTheme(MaxDiffPanel component, ThemeProvider theme) {
        component.uiTheme = theme;
    }
}
