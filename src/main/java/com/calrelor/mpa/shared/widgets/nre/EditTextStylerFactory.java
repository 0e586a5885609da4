/*
 * Works like DropdownBorderStylerFactory, but for EditTextStyler. Each get() builds a new styler,
 * reads the context provider immediately and keeps the binder provider behind a lazy wrapper.
 */
package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;

public final class EditTextStylerFactory implements Provider {
    private final Provider contextProvider;

    private final Provider binderProvider;

    public EditTextStylerFactory(Provider contextProvider, Provider binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public EditTextStyler get() {
        EditTextStyler instance = newInstance();
        EditTextStylerInjector.injectContext(instance, (Context) contextProvider.get());
        // The binder is not resolved here; the lazy handle calls binderProvider on first access
        // and caches that result.
        EditTextStylerInjector.injectBinder(instance, dagger.internal.DoubleCheck.lazy(binderProvider));
        return instance;
    }

    public static EditTextStylerFactory create(Provider contextProvider, Provider binderProvider) {
      return new EditTextStylerFactory(contextProvider, binderProvider);
    }

    public static EditTextStyler newInstance() {
      return new EditTextStyler();
    }
}
