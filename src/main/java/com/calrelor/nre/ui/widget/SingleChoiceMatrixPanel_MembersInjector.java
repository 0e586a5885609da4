/*
 * Each method writes one argument into its own SingleChoiceMatrixPanel field, unchecked and in any
 * order. A repeated call replaces the earlier value.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Static setters for SingleChoiceMatrixPanel's package-private fields, called by the activity's visitor.
 */
public abstract class SingleChoiceMatrixPanel_MembersInjector implements dagger.MembersInjector {
    /**
     * rowChecker holds a TextStyler and textStyles holds a ThemeProvider, so wire these by type.
     */
    public static void injectRowChecker(SingleChoiceMatrixPanel instance, TextStyler rowChecker) {
        instance.rowChecker = rowChecker;
    }

    public static void injectCoordinator(SingleChoiceMatrixPanel instance, EditTextCoordinator coordinator) {
        instance.coordinator = coordinator;
    }

    public static void injectTextStyles(SingleChoiceMatrixPanel instance, ThemeProvider textStyles) {
        instance.textStyles = textStyles;
    }

    public static void injectTextRenderer(SingleChoiceMatrixPanel instance, HtmlTextFormatter textRenderer) {
        instance.textRenderer = textRenderer;
    }

    /**
     * bus keeps the Provider rather than an instance, and nothing is fetched from it here.
     */
    public static void injectBus(SingleChoiceMatrixPanel instance, javax.inject.Provider bus) {
        instance.bus = bus;
    }
}
