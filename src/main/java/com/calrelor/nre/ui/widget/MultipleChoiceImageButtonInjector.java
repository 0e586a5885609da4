/*
 * Single static setter that writes the injected ThemeProvider into MultipleChoiceImageButton's
 * styleProvider field.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

public abstract class MultipleChoiceImageButtonInjector implements dagger.MembersInjector {
    public static void injectTheme(MultipleChoiceImageButton component, ThemeProvider theme) {
        component.styleProvider = theme;
    }
}
