package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;

public final class RewardsPanelFactoryG implements Provider {
    private final Provider contextProvider;

    private final Provider binderProvider;

    public RewardsPanelFactoryG(Provider contextProvider, Provider binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public DropdownBorderStyler get() {
        DropdownBorderStyler instance = newInstance();
        RewardsPanelContextInjectorH.injectContext(instance, (Context) contextProvider.get());
        RewardsPanelContextInjectorH.injectBinder(instance, dagger.internal.DoubleCheck.lazy(binderProvider));
        return instance;
    }

    public static RewardsPanelFactoryG create(Provider contextProvider, Provider binderProvider) {
      return new RewardsPanelFactoryG(contextProvider, binderProvider);
    }

    public static DropdownBorderStyler newInstance() {
      return new DropdownBorderStyler();
    }
}
