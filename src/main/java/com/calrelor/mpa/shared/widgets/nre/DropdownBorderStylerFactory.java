/*
 * Creates DropdownBorderStyler instances for injection. Each get() builds a fresh styler, sets its
 * context from the context provider at once, and hands DropdownBorderStylerInjector a lazy handle
 * over the binder provider.
 */
package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;

public final class DropdownBorderStylerFactory implements Provider {
    private final Provider contextProvider;

    private final Provider binderProvider;

    public DropdownBorderStylerFactory(Provider contextProvider, Provider binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public DropdownBorderStyler get() {
        DropdownBorderStyler instance = newInstance();
        DropdownBorderStylerInjector.injectContext(instance, (Context) contextProvider.get());
        // DoubleCheck.lazy defers calling the binder provider until first use, then returns that
        // same value on every later call.
        DropdownBorderStylerInjector.injectBinder(instance, dagger.internal.DoubleCheck.lazy(binderProvider));
        return instance;
    }

    public static DropdownBorderStylerFactory create(Provider contextProvider, Provider binderProvider) {
      return new DropdownBorderStylerFactory(contextProvider, binderProvider);
    }

    public static DropdownBorderStyler newInstance() {
      return new DropdownBorderStyler();
    }
}
