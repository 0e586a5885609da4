/*
 * Builds RankingDrawables instances from two stored providers. Each get call creates a new
 * instance and sets its appContext from the context provider. It then wraps the binder provider in
 * a Lazy, so the instance resolves uiTheme at most once, on first use.
 */
package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;

public final class RewardsPanelFactory implements Provider {
    private final Provider contextProvider;

    private final Provider binderProvider;

    public RewardsPanelFactory(Provider contextProvider, Provider binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public RankingDrawables get() {
        RankingDrawables instance = newInstance();
        RewardsPanelContextInjector.injectContext(instance, (Context) contextProvider.get());
        // Each get call makes a new Lazy, so two instances never share one resolved binder value
        // through this wrapper.
        RewardsPanelContextInjector.injectBinder(instance, dagger.internal.DoubleCheck.lazy(binderProvider));
        return instance;
    }

    public static RewardsPanelFactory create(Provider contextProvider, Provider binderProvider) {
      return new RewardsPanelFactory(contextProvider, binderProvider);
    }

    public static RankingDrawables newInstance() {
      return new RankingDrawables();
    }
}
