/*
 * Each method assigns its argument straight to one MultipleTextPanel field, with no null check and
 * no required order. Calling a method again replaces the value it set before.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Static setters for MultipleTextPanel's package-private fields, called by the activity's visitor.
 */
public abstract class MultipleTextPanel_MembersInjector implements dagger.MembersInjector {
    /**
     * observer keeps the Provider itself, and nothing is fetched from it here.
     */
    public static void injectObserver(MultipleTextPanel instance, javax.inject.Provider observer) {
        instance.observer = observer;
    }

    public static void injectStyleProvider(MultipleTextPanel instance, ThemeProvider styleProvider) {
        instance.styleProvider = styleProvider;
    }

    /**
     * textRenderer takes an HtmlTextFormatter while textFormatter takes a TextStyler, so match
     * these two by type, not by name.
     */
    public static void injectTextRenderer(MultipleTextPanel instance, HtmlTextFormatter textRenderer) {
        instance.textRenderer = textRenderer;
    }

    public static void injectTextFormatter(MultipleTextPanel instance, TextStyler textFormatter) {
        instance.textFormatter = textFormatter;
    }

    public static void injectCoordinator(MultipleTextPanel instance, EditTextCoordinator coordinator) {
        instance.coordinator = coordinator;
    }
}
