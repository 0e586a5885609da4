package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class EditTextStylerInjector implements dagger.MembersInjector {
    public static void injectContext(EditTextStyler instance, Context context) {
        instance.appContext = context;
    }

    public static void injectBinder(EditTextStyler instance, dagger.Lazy uiTheme) {
        // Puts the binder argument into the uiTheme field of the EditTextStyler.
        instance.uiTheme = uiTheme;
    }
}
