package com.calrelor.nre.ui.widget;

import jj.IconProvider;

/**
 * Static setter that assigns the IconProvider straight to RatingIcon's iconProvider field.
 */
public abstract class RatingIconInjector implements dagger.MembersInjector {
    public static void injectIconProvider(RatingIcon component, IconProvider provider) {
        component.iconProvider = provider;
    }
}
