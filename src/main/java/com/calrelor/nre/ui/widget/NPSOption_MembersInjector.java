package com.calrelor.nre.ui.widget;

/**
 * Static setters for NPSOption's package-private fields, called by the activity's visitor.
 */
public abstract class NPSOption_MembersInjector implements dagger.MembersInjector {
    public static void injectThemeProvider(NPSOption instance, dagger.Lazy themeProvider) {
        instance.themeProvider = themeProvider;
    }
}
