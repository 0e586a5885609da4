package com.calrelor.mpa.shared.widgets.nre;

import android.content.Context;

import app.contrast.ContextDelegateHolderInjector;

public final class RewardsPanelFactoryS implements fn.a_2 {
    private final fn.a_2 contextProvider;

    private final fn.a_2 delegateProvider;

    private final fn.a_2 context3Provider;

    private final fn.a_2 uiThemeProvider;

    public RewardsPanelFactoryS(fn.a_2 contextProvider, fn.a_2 delegateProvider, fn.a_2 context3Provider, fn.a_2 uiThemeProvider) {
        this.contextProvider = contextProvider;
        this.delegateProvider = delegateProvider;
        this.context3Provider = context3Provider;
        this.uiThemeProvider = uiThemeProvider;
    }

    @Override
    public NpsWidgetCreator get() {
        NpsWidgetCreator instance = newInstance();
        ContextDelegateHolderInjector.injectContext(instance, (Context) contextProvider.get());
        ContextDelegateHolderInjector.injectDelegate(instance, bm.b_2.a(delegateProvider));
        RewardsPanelContextInjectorT.injectContext(instance, (Context) context3Provider.get());
        RewardsPanelContextInjectorT.injectBinder(instance, bm.b_2.a(uiThemeProvider));
        return instance;
    }

    public static RewardsPanelFactoryS create(fn.a_2 contextProvider, fn.a_2 delegateProvider, fn.a_2 context3Provider, fn.a_2 uiThemeProvider) {
      return new RewardsPanelFactoryS(contextProvider, delegateProvider, context3Provider, uiThemeProvider);
    }

    public static NpsWidgetCreator newInstance() {
      return new NpsWidgetCreator();
    }
}
