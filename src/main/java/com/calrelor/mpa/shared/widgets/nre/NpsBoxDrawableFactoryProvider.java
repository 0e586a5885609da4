/*
 * Builds NpsBoxDrawableFactory instances in two passes: first the base fields through
 * ContextDelegateHolderInjector, then the factory's own fields through
 * NpsBoxDrawableFactoryInjector. Two separate context providers feed the two passes, so the base
 * context and the factory's own context can be different objects. Both contexts are resolved
 * during get(), while the delegate and uiTheme are wrapped lazily.
 */
package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;

import app.contrast.ContextDelegateHolderInjector;

public final class NpsBoxDrawableFactoryProvider implements Provider {
    private final Provider contextProvider;

    private final Provider delegateProvider;

    private final Provider context3Provider;

    private final Provider uiThemeProvider;

    public NpsBoxDrawableFactoryProvider(Provider contextProvider, Provider delegateProvider, Provider context3Provider, Provider uiThemeProvider) {
        this.contextProvider = contextProvider;
        this.delegateProvider = delegateProvider;
        this.context3Provider = context3Provider;
        this.uiThemeProvider = uiThemeProvider;
    }

    @Override
    public NpsBoxDrawableFactory get() {
        NpsBoxDrawableFactory instance = newInstance();
        ContextDelegateHolderInjector.injectContext(instance, (Context) contextProvider.get());
        // Each get() makes its own lazy handle, so the delegate is cached per built instance, not
        // shared across instances.
        ContextDelegateHolderInjector.injectDelegate(instance, dagger.internal.DoubleCheck.lazy(delegateProvider));
        NpsBoxDrawableFactoryInjector.injectContext(instance, (Context) context3Provider.get());
        NpsBoxDrawableFactoryInjector.injectBinder(instance, dagger.internal.DoubleCheck.lazy(uiThemeProvider));
        return instance;
    }

    public static NpsBoxDrawableFactoryProvider create(Provider contextProvider, Provider delegateProvider, Provider context3Provider, Provider uiThemeProvider) {
      return new NpsBoxDrawableFactoryProvider(contextProvider, delegateProvider, context3Provider, uiThemeProvider);
    }

    public static NpsBoxDrawableFactory newInstance() {
      return new NpsBoxDrawableFactory();
    }
}
