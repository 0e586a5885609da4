/*
 * Builds SliderStyler objects: get makes a fresh one on every call, then sets its context and
 * binder through SliderStylerInjector. The context is read from its provider on each get call,
 * while the binder provider is not called here.
 */
package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;

public final class SliderStylerFactory implements Provider {
    private final Provider contextProvider;

    private final Provider binderProvider;

    public SliderStylerFactory(Provider contextProvider, Provider binderProvider) {
        this.contextProvider = contextProvider;
        this.binderProvider = binderProvider;
    }

    @Override
    public SliderStyler get() {
        SliderStyler instance = newInstance();
        SliderStylerInjector.injectContext(instance, (Context) contextProvider.get());
        // DoubleCheck.lazy waits to call binderProvider.get() until the value is first asked for,
        // then keeps that one value for this instance.
        SliderStylerInjector.injectBinder(instance, dagger.internal.DoubleCheck.lazy(binderProvider));
        return instance;
    }

    public static SliderStylerFactory create(Provider contextProvider, Provider binderProvider) {
      return new SliderStylerFactory(contextProvider, binderProvider);
    }

    public static SliderStyler newInstance() {
      return new SliderStyler();
    }
}
