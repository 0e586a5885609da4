package com.calrelor.nre.ui.widget;

import app.survey.ThemeProvider;

/**
 * Static setters for CheckboxImageView's package-private fields, called by the activity's visitor.
 */
public abstract class CheckboxImageView_MembersInjector implements dagger.MembersInjector {
    public static void injectResources(CheckboxImageView instance, ThemeProvider resources) {
        instance.resources = resources;
    }
}
