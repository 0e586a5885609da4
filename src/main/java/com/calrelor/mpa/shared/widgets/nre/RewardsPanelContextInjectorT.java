package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class RewardsPanelContextInjectorT implements dagger.MembersInjector {
    public static void injectContext(NpsWidgetCreator instance, Context context3) {
        // Fills only context3; the other context field is set by ContextDelegateHolderInjector.
        instance.context3 = context3;
    }

    public static void injectBinder(NpsWidgetCreator instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
