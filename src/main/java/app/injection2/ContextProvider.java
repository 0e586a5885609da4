/*
 * Supplies the Context held by an ActivityWrapper, through both a static provideContext and a
 * Provider instance that wraps it.
 */
package app.injection2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

/**
 * get() returns the module's context on every call. Nothing is cached here.
 */
public final class ContextProvider implements Provider {
    private final ActivityWrapper module;

    public ContextProvider(ActivityWrapper module) {
        this.module = module;
    }

    /**
     * Fails with a NullPointerException from Dagger's check when the wrapper's context is null,
     * instead of returning null.
     */
    public static Context provideContext(ActivityWrapper module) {
        return Preconditions.checkNotNullFromProvides(module.getContext());
    }

    public static ContextProvider create(ActivityWrapper module) {
        return new ContextProvider(module);
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
