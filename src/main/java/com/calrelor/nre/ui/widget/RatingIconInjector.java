package com.calrelor.nre.ui.widget;

import icons.IconFactory;

/**
 * Static setter that assigns the IconFactory straight to RatingIcon's iconTinter field.
 */
public abstract class RatingIconInjector implements dagger.MembersInjector {
    public static void injectIconProvider(RatingIcon component, IconFactory provider) {
        component.iconTinter = provider;
    }
}
