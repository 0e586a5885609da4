package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

/**
 * Static setter that assigns the theme to MultipleChoiceButton's styleProvider field.
 */
public abstract class MultipleChoiceButtonInjector implements am.b_2 {
    public static void injectTheme(MultipleChoiceButton component, ThemeProvider theme) {
        component.styleProvider = theme;
    }
}
