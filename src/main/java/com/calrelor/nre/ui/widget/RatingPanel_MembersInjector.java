/*
 * Each method stores one argument in a RatingPanel field with no validation. The writes are
 * independent, so they can run in any order, and a repeated call overwrites the earlier value.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Static setters for RatingPanel's package-private fields, called by the activity's visitor.
 */
public abstract class RatingPanel_MembersInjector implements dagger.MembersInjector {
    public static void injectStyleProvider(RatingPanel instance, ThemeProvider styleProvider) {
        instance.styleProvider = styleProvider;
    }

    /**
     * Any android Context is accepted here, and the field keeps a reference to it.
     */
    public static void injectContext(RatingPanel instance, android.content.Context context) {
        instance.context = context;
    }

    public static void injectTextRenderer(RatingPanel instance, HtmlTextFormatter textRenderer) {
        instance.textRenderer = textRenderer;
    }

    public static void injectEditTextCoordinator(RatingPanel instance, EditTextCoordinator editTextCoordinator) {
        instance.editTextCoordinator = editTextCoordinator;
    }

    /**
     * This stores the Provider itself, and nothing is fetched from it here.
     */
    public static void injectProvider(RatingPanel instance, javax.inject.Provider provider) {
        instance.provider = provider;
    }
}
