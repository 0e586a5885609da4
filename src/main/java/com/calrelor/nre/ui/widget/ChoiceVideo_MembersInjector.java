package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

/**
 * Static setters for ChoiceVideo's package-private fields, called by the activity's visitor.
 */
public abstract class ChoiceVideo_MembersInjector implements dagger.MembersInjector {
    public static void injectResources(ChoiceVideo instance, ThemeProvider resources) {
        instance.resources = resources;
    }
}
