package com.calrelor.nre.ui.widget;

import jj.IconProvider;

/**
 * Static setter that assigns the IconProvider straight to RatingIcon's iconProvider field.
 */
public abstract class RatingIconInjector implements am.b_2 {
    public static void injectIconProvider(RatingIcon component, IconProvider provider) {
        component.iconProvider = provider;
    }
}
