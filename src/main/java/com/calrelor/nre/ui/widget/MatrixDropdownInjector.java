/*
 * Single static setter that writes the injected ThemeProvider into MatrixDropdown's theme field.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

public abstract class MatrixDropdownInjector implements dagger.MembersInjector {
    public static void injectTheme(MatrixDropdown component, ThemeProvider theme) {
        component.theme = theme;
    }
}
