package com.calrelor.nre.ui.widget;

import app.contrast.ShapeDrawableBuilder;

/**
 * Static setter that assigns the ShapeDrawableBuilder to RatingNAImageView's builder field.
 */
public abstract class RatingNAImageViewInjector implements dagger.MembersInjector {
    public static void injectDependency(RatingNAImageView component, ShapeDrawableBuilder dependency) {
        component.builder = dependency;
    }
}
