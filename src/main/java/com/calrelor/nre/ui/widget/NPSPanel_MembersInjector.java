/*
 * Each method copies one argument into an NPSPanel field without checks. The three writes touch
 * different fields, so they can run in any order, and a repeated call overwrites.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Static setters for NPSPanel's package-private fields, called by the activity's visitor.
 */
public abstract class NPSPanel_MembersInjector implements dagger.MembersInjector {
    /**
     * observer holds the Provider, not an instance, and nothing is fetched from it during this
     * assignment.
     */
    public static void injectObserver(NPSPanel instance, javax.inject.Provider observer) {
        instance.observer = observer;
    }

    public static void injectStyleProvider(NPSPanel instance, ThemeProvider styleProvider) {
        instance.styleProvider = styleProvider;
    }

    public static void injectTextRenderer(NPSPanel instance, HtmlTextFormatter textRenderer) {
        instance.textRenderer = textRenderer;
    }
}
