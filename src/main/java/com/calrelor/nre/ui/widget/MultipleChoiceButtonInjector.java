/*
 * Single static setter that writes the injected ThemeProvider into MultipleChoiceButton's
 * styleProvider field.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

public abstract class MultipleChoiceButtonInjector implements dagger.MembersInjector {
    public static void injectTheme(MultipleChoiceButton component, ThemeProvider theme) {
        component.styleProvider = theme;
    }
}
