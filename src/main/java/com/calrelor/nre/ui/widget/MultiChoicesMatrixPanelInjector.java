/*
 * Static setters that write a coordinator, an HTML formatter, a ThemeProvider and a Provider into
 * MultiChoicesMatrixPanel's fields.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

import app.richtext.HtmlTextFormatter;

public abstract class MultiChoicesMatrixPanelInjector implements dagger.MembersInjector {
    /**
     * The coordinator goes into the coordinator field.
     */
    public static void injectMenuProvider(MultiChoicesMatrixPanel component, EditTextCoordinator callback) {
        component.coordinator = callback;
    }

    public static void injectTextRenderer(MultiChoicesMatrixPanel component, HtmlTextFormatter textRenderer) {
        component.textRenderer = textRenderer;
    }

    /**
     * The ThemeProvider is stored in styleProvider.
     */
    public static void injectTheme(MultiChoicesMatrixPanel component, ThemeProvider theme) {
        component.styleProvider = theme;
    }

    /**
     * The Provider is kept unresolved in observer, and nothing is fetched from it here.
     */
    public static void injectStateProvider(MultiChoicesMatrixPanel component, javax.inject.Provider stateProvider) {
        component.observer = stateProvider;
    }
}
