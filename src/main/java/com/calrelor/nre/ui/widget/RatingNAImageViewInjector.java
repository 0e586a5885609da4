package com.calrelor.nre.ui.widget;

import app.contrast.ShapeDrawableBuilder;

/**
 * Static setter that assigns the ShapeDrawableBuilder to RatingNAImageView's drawableFactory field.
 */
public abstract class RatingNAImageViewInjector implements dagger.MembersInjector {
    public static void injectDependency(RatingNAImageView component, ShapeDrawableBuilder dependency) {
        component.drawableFactory = dependency;
    }
}
