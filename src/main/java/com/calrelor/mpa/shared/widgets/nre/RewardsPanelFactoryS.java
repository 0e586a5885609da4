package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;

import app.contrast.ContextDelegateHolderInjector;

public final class RewardsPanelFactoryS implements Provider {
    private final Provider contextProvider;

    private final Provider delegateProvider;

    private final Provider context3Provider;

    private final Provider uiThemeProvider;

    public RewardsPanelFactoryS(Provider contextProvider, Provider delegateProvider, Provider context3Provider, Provider uiThemeProvider) {
        this.contextProvider = contextProvider;
        this.delegateProvider = delegateProvider;
        this.context3Provider = context3Provider;
        this.uiThemeProvider = uiThemeProvider;
    }

    @Override
    public NpsBoxDrawableFactory get() {
        NpsBoxDrawableFactory instance = newInstance();
        ContextDelegateHolderInjector.injectContext(instance, (Context) contextProvider.get());
        ContextDelegateHolderInjector.injectDelegate(instance, dagger.internal.DoubleCheck.lazy(delegateProvider));
        RewardsPanelContextInjectorT.injectContext(instance, (Context) context3Provider.get());
        RewardsPanelContextInjectorT.injectBinder(instance, dagger.internal.DoubleCheck.lazy(uiThemeProvider));
        return instance;
    }

    public static RewardsPanelFactoryS create(Provider contextProvider, Provider delegateProvider, Provider context3Provider, Provider uiThemeProvider) {
      return new RewardsPanelFactoryS(contextProvider, delegateProvider, context3Provider, uiThemeProvider);
    }

    public static NpsBoxDrawableFactory newInstance() {
      return new NpsBoxDrawableFactory();
    }
}
