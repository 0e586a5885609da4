package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class RewardsPanelContextInjector implements dagger.MembersInjector {
    public static void injectContext(AppContext instance, Context context) {
        instance.appContext = context;
    }

    /**
     * Stores the binder argument in the uiTheme field of the AppContext.
     */
    public static void injectBinder(AppContext instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
