package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

/**
 * Static setters that write straight into MaxDiffPanel. The secondary provider goes to
 * headerViewBuilder and the primary to tableViewBuilder.
 */
public abstract class MaxDiffPanelInjector implements am.b_2 {
    public static void injectSecondaryProvider(MaxDiffPanel component, fn.a_2 dependency) {
        component.headerViewBuilder = dependency;
    }

    public static void injectPrimaryProvider(MaxDiffPanel component, fn.a_2 dependency) {
        component.tableViewBuilder = dependency;
    }

    public static void injectTheme(MaxDiffPanel component, ThemeProvider theme) {
        component.uiTheme = theme;
    }
}
