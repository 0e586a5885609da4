package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class RewardsPanelContextInjectorH implements am.b_2 {
    public static void injectContext(SpinnerStyler instance, Context context) {
        instance.appContext = context;
    }

    public static void injectBinder(SpinnerStyler instance, am.a_2 uiTheme) {
        // Stores the binder argument in the SpinnerStyler's uiTheme field.
        instance.uiTheme = uiTheme;
    }
}
