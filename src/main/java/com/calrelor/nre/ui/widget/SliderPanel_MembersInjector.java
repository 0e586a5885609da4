/*
 * Each method assigns one argument to a SliderPanel field, unchecked and independent of the
 * others. They can run in any order, and a repeated call replaces the stored value.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Static setters for SliderPanel's package-private fields, called by the activity's visitor.
 */
public abstract class SliderPanel_MembersInjector implements dagger.MembersInjector {
    public static void injectTextRenderer(SliderPanel instance, HtmlTextFormatter textRenderer) {
        instance.textRenderer = textRenderer;
    }

    public static void injectTheme(SliderPanel instance, ThemeProvider theme) {
        instance.theme = theme;
    }

    /**
     * inputBinder takes a TextStyler and inputController takes an EditTextCoordinator, so match
     * them by type when wiring.
     */
    public static void injectInputBinder(SliderPanel instance, TextStyler inputBinder) {
        instance.inputBinder = inputBinder;
    }

    public static void injectInputController(SliderPanel instance, EditTextCoordinator inputController) {
        instance.inputController = inputController;
    }

    /**
     * stateProvider keeps the Provider itself, and nothing is fetched from it here.
     */
    public static void injectStateProvider(SliderPanel instance, javax.inject.Provider stateProvider) {
        instance.stateProvider = stateProvider;
    }
}
