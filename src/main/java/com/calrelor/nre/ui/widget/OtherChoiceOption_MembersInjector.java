package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

/**
 * Static setters for OtherChoiceOption's package-private fields, called by the activity's visitor.
 */
public abstract class OtherChoiceOption_MembersInjector implements dagger.MembersInjector {
    public static void injectTheme(OtherChoiceOption instance, ThemeProvider theme) {
        instance.theme = theme;
    }

    public static void injectProvider(OtherChoiceOption instance, javax.inject.Provider provider) {
        instance.provider = provider;
    }
}
