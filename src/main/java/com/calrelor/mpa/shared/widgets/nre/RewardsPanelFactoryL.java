package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;

public final class RewardsPanelFactoryL implements Provider {
    private final Provider contextProvider;

    private final Provider binderProvider;

    public RewardsPanelFactoryL(Provider contextProvider, Provider binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public SliderStyler get() {
        SliderStyler instance = newInstance();
        RewardsPanelContextInjectorM.injectContext(instance, (Context) contextProvider.get());
        RewardsPanelContextInjectorM.injectBinder(instance, dagger.internal.DoubleCheck.lazy(binderProvider));
        return instance;
    }

    public static RewardsPanelFactoryL create(Provider contextProvider, Provider binderProvider) {
      return new RewardsPanelFactoryL(contextProvider, binderProvider);
    }

    public static SliderStyler newInstance() {
      return new SliderStyler();
    }
}
