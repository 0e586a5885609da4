/*
 * Static setters that write a coordinator, a MediaTagMatcher, a Provider and a ThemeProvider into
 * MultiChoicesPanel's fields.
 */
package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

import app.render.MediaTagMatcher;

public abstract class MultiChoicesPanelInjector implements dagger.MembersInjector {
    public static void injectMenuProvider(MultiChoicesPanel component, EditTextCoordinator coordinator) {
        component.coordinator = coordinator;
    }

    public static void injectFormatter(MultiChoicesPanel component, MediaTagMatcher formatter) {
        // The MediaTagMatcher lands in choiceMediaSource.
        component.choiceMediaSource = formatter;
    }

    public static void injectStateProvider(MultiChoicesPanel component, javax.inject.Provider stateProvider) {
        // The Provider is stored unresolved in observer; the theme goes to styleProvider below.
        component.observer = stateProvider;
    }

    public static void injectTheme(MultiChoicesPanel component, ThemeProvider theme) {
        component.styleProvider = theme;
    }
}
