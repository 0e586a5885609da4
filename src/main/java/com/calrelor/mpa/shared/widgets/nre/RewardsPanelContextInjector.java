package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class RewardsPanelContextInjector implements am.b_2 {
    public static void injectContext(AppContext instance, Context context) {
        instance.appContext = context;
    }

    /**
     * Stores the binder argument in the uiTheme field of the AppContext.
     */
    public static void injectBinder(AppContext instance, am.a_2 uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
