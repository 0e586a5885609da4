package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class RewardsPanelContextInjectorT implements am.b_2 {
    public static void injectContext(NpsWidgetCreator instance, Context context3) {
        // Fills only context3; the other context field is set by ContextDelegateHolderInjector.
        instance.context3 = context3;
    }

    public static void injectBinder(NpsWidgetCreator instance, am.a_2 uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
