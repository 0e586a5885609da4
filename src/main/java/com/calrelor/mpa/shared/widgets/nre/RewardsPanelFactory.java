package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public final class RewardsPanelFactory implements fn.a_2 {
    private final fn.a_2 contextProvider;

    private final fn.a_2 binderProvider;

    public RewardsPanelFactory(fn.a_2 contextProvider, fn.a_2 binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public AppContext get() {
        AppContext instance = newInstance();
        RewardsPanelContextInjector.injectContext(instance, (Context) contextProvider.get());
        RewardsPanelContextInjector.injectBinder(instance, bm.b_2.a(binderProvider));
        return instance;
    }

    public static RewardsPanelFactory create(fn.a_2 contextProvider, fn.a_2 binderProvider) {
      return new RewardsPanelFactory(contextProvider, binderProvider);
    }

    public static AppContext newInstance() {
      return new AppContext();
    }
}
