package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class SliderStylerInjector implements dagger.MembersInjector {
    public static void injectContext(SliderStyler instance, Context context) {
        instance.appContext = context;
    }

    public static void injectBinder(SliderStyler instance, dagger.Lazy uiTheme) {
        // Puts the binder argument into the SliderStyler's uiTheme field.
        instance.uiTheme = uiTheme;
    }
}
