/*
 * Dagger members injector that gives a PipingHelper its evaluator and handler. The evaluator is
 * wrapped in a Lazy, so it is created only on first use and then reused, while the handler is
 * fetched from its provider at once on every injection.
 */
package com.calrelor.coreext.data.logic;

import dagger.MembersInjector;

import android.os.Handler;

import javax.inject.Provider;

public final class PipingHelper_MembersInjector implements MembersInjector<PipingHelper> {
    private final Provider evaluatorProvider;

    private final Provider handlerProvider;

    public PipingHelper_MembersInjector(Provider evaluatorProvider,
            Provider handlerProvider) {
        this.evaluatorProvider = evaluatorProvider;
        this.handlerProvider = handlerProvider;
    }

    public static MembersInjector<PipingHelper> create(
        Provider evaluatorProvider, Provider handlerProvider) {
        return new PipingHelper_MembersInjector(evaluatorProvider, handlerProvider);
    }

    @Override
    public void injectMembers(PipingHelper instance) {
        // DoubleCheck.lazy defers the evaluator provider until evaluator.get() and returns the
        // same instance afterwards.
        injectEvaluator(instance, dagger.internal.DoubleCheck.lazy(evaluatorProvider));
        // The handler comes straight from the provider; VariablesResolver posts each expression to
        // it.
        injectHandler(instance, (Handler) handlerProvider.get());
    }

    public static void injectEvaluator(PipingHelper instance, dagger.Lazy evaluator) {
        instance.evaluator = evaluator;
    }

    public static void injectHandler(PipingHelper instance, Handler handler) {
        instance.handler = handler;
    }
}
