package app.injection2;

import android.content.Context;

/**
 * get() returns the module's context, cast to Context, on every call. Nothing is cached here.
 */
public final class ContextProvider implements fn.a_2 {
    private final ActivityWrapper module;

    public ContextProvider(ActivityWrapper module) {
        this.module = module;
    }

    public static Context provideContext(ActivityWrapper module) {
        return (Context) bm.c_2.d(module.getContext());
    }

    public static ContextProvider create(ActivityWrapper module) {
        return new ContextProvider(module);
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
