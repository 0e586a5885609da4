package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

public final class RewardsPanelFactoryJ implements fn.a_2 {
    private final fn.a_2 contextProvider;

    private final fn.a_2 binderProvider;

    public RewardsPanelFactoryJ(fn.a_2 contextProvider, fn.a_2 binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public EditTexter get() {
        EditTexter instance = newInstance();
        RewardsPanelContextInjectorK.injectContext(instance, (Context) contextProvider.get());
        RewardsPanelContextInjectorK.injectBinder(instance, bm.b_2.a(binderProvider));
        return instance;
    }

    public static RewardsPanelFactoryJ create(fn.a_2 contextProvider, fn.a_2 binderProvider) {
      return new RewardsPanelFactoryJ(contextProvider, binderProvider);
    }

    public static EditTexter newInstance() {
      return new EditTexter();
    }
}
