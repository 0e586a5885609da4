package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;

public final class RewardsPanelFactoryJ implements Provider {
    private final Provider contextProvider;

    private final Provider binderProvider;

    public RewardsPanelFactoryJ(Provider contextProvider, Provider binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public EditTextStyler get() {
        EditTextStyler instance = newInstance();
        RewardsPanelContextInjectorK.injectContext(instance, (Context) contextProvider.get());
        RewardsPanelContextInjectorK.injectBinder(instance, dagger.internal.DoubleCheck.lazy(binderProvider));
        return instance;
    }

    public static RewardsPanelFactoryJ create(Provider contextProvider, Provider binderProvider) {
      return new RewardsPanelFactoryJ(contextProvider, binderProvider);
    }

    public static EditTextStyler newInstance() {
      return new EditTextStyler();
    }
}
