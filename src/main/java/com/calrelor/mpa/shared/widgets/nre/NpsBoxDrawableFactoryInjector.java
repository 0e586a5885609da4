package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class NpsBoxDrawableFactoryInjector implements dagger.MembersInjector {
    public static void injectContext(NpsBoxDrawableFactory instance, Context context3) {
        // Fills only the drawable factory's own context; the base's context field is set by ContextDelegateHolderInjector.
        instance.context = context3;
    }

    public static void injectBinder(NpsBoxDrawableFactory instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
