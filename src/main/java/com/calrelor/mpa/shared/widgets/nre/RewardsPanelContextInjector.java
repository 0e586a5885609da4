package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public abstract class RewardsPanelContextInjector implements dagger.MembersInjector {
    public static void injectContext(RankingDrawables instance, Context context) {
        instance.appContext = context;
    }

    /**
     * Stores the binder argument in the uiTheme field of the RankingDrawables.
     */
    public static void injectBinder(RankingDrawables instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
