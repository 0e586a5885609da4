/*
 * Each method stores one argument directly in a DropdownPanel field. Nothing checks the value, a
 * later call overwrites the earlier one, and because every method writes a different field, the
 * calls can run in any order.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Static setters for DropdownPanel's package-private fields, called by the activity's visitor.
 */
public abstract class DropdownPanel_MembersInjector implements dagger.MembersInjector {
    public static void injectTheme(DropdownPanel instance, ThemeProvider theme) {
        instance.theme = theme;
    }

    public static void injectTextFormatter(DropdownPanel instance, HtmlTextFormatter textFormatter) {
        instance.textFormatter = textFormatter;
    }

    public static void injectEditTextCoordinator(DropdownPanel instance, EditTextCoordinator editTextCoordinator) {
        instance.editTextCoordinator = editTextCoordinator;
    }

    /**
     * This stores the Provider itself rather than an instance, and nothing is fetched from it
     * here.
     */
    public static void injectAnswerStore(DropdownPanel instance, javax.inject.Provider answerStore) {
        instance.answerStore = answerStore;
    }
}
