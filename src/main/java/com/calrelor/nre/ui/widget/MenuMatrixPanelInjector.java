/*
 * Static setters that write five dependencies directly into MenuMatrixPanel's fields, most of them
 * under field names that differ from the setter names.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

import app.richtext.HtmlTextFormatter;

import app.render.TextStyler;

public abstract class MenuMatrixPanelInjector implements dagger.MembersInjector {
    /**
     * The coordinator goes into editTextCoordinator.
     */
    public static void injectMenuProvider(MenuMatrixPanel component, EditTextCoordinator callback) {
        component.editTextCoordinator = callback;
    }

    public static void injectTextRenderer(MenuMatrixPanel component, HtmlTextFormatter textRenderer) {
        component.textFormatter = textRenderer;
    }

    /**
     * The TextStyler is kept in inputStyler.
     */
    public static void injectBinder(MenuMatrixPanel component, TextStyler inputBinder) {
        component.inputStyler = inputBinder;
    }

    public static void injectTheme(MenuMatrixPanel component, ThemeProvider theme) {
        component.theme = theme;
    }

    /**
     * The Provider is stored unresolved in answerStore, and no value is fetched from it here.
     */
    public static void injectStateProvider(MenuMatrixPanel component, javax.inject.Provider stateProvider) {
        component.answerStore = stateProvider;
    }
}
