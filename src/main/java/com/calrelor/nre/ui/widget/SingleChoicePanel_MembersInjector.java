/*
 * Each method stores one argument directly in a SingleChoicePanel field, with no checks. Because
 * every method writes a different field, the order does not matter, and a repeated call
 * overwrites.
 */
package com.calrelor.nre.ui.widget;

import app.render.MediaTagMatcher;
import app.survey.ThemeProvider;

/**
 * Static setters for SingleChoicePanel's package-private fields, called by the activity's visitor.
 */
public abstract class SingleChoicePanel_MembersInjector implements dagger.MembersInjector {
    public static void injectStyles(SingleChoicePanel instance, ThemeProvider styles) {
        instance.styles = styles;
    }

    public static void injectMediaSource(SingleChoicePanel instance, MediaTagMatcher mediaSource) {
        instance.mediaSource = mediaSource;
    }

    public static void injectCoordinator(SingleChoicePanel instance, EditTextCoordinator coordinator) {
        instance.coordinator = coordinator;
    }

    /**
     * bus holds the Provider itself, and nothing is fetched from it during injection.
     */
    public static void injectBus(SingleChoicePanel instance, javax.inject.Provider bus) {
        instance.bus = bus;
    }
}
