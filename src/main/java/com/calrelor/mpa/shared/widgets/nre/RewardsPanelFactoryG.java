package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public final class RewardsPanelFactoryG implements fn.a_2 {
    private final fn.a_2 contextProvider;

    private final fn.a_2 binderProvider;

    public RewardsPanelFactoryG(fn.a_2 contextProvider, fn.a_2 binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public SpinnerStyler get() {
        SpinnerStyler instance = newInstance();
        RewardsPanelContextInjectorH.injectContext(instance, (Context) contextProvider.get());
        RewardsPanelContextInjectorH.injectBinder(instance, bm.b_2.a(binderProvider));
        return instance;
    }

    public static RewardsPanelFactoryG create(fn.a_2 contextProvider, fn.a_2 binderProvider) {
      return new RewardsPanelFactoryG(contextProvider, binderProvider);
    }

    public static SpinnerStyler newInstance() {
      return new SpinnerStyler();
    }
}
