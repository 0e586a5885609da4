package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public final class RewardsPanelFactoryL implements fn.a_2 {
    private final fn.a_2 contextProvider;

    private final fn.a_2 binderProvider;

    public RewardsPanelFactoryL(fn.a_2 contextProvider, fn.a_2 binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public Slider get() {
        Slider instance = newInstance();
        RewardsPanelContextInjectorM.injectContext(instance, (Context) contextProvider.get());
        RewardsPanelContextInjectorM.injectBinder(instance, bm.b_2.a(binderProvider));
        return instance;
    }

    public static RewardsPanelFactoryL create(fn.a_2 contextProvider, fn.a_2 binderProvider) {
      return new RewardsPanelFactoryL(contextProvider, binderProvider);
    }

    public static Slider newInstance() {
      return new Slider();
    }
}
