/*
 * Static setters that write the context and the lazily resolved uiTheme straight into a
 * DropdownBorderStyler's fields, with no null checks.
 */
package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class DropdownBorderStylerInjector implements dagger.MembersInjector {
    public static void injectContext(DropdownBorderStyler instance, Context context) {
        instance.appContext = context;
    }

    public static void injectBinder(DropdownBorderStyler instance, dagger.Lazy uiTheme) {
        // Stores the binder argument in the DropdownBorderStyler's uiTheme field.
        instance.uiTheme = uiTheme;
    }
}
