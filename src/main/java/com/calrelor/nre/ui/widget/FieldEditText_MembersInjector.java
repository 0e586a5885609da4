package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

/**
 * Static setters for FieldEditText's package-private fields, called by the activity's visitor.
 */
public abstract class FieldEditText_MembersInjector implements dagger.MembersInjector {
    public static void injectTheme(FieldEditText instance, ThemeProvider theme) {
        instance.theme = theme;
    }
}
