package com.calrelor.coreext.data.logic;

import am.b_2;

import android.os.Handler;

import fn.a_2;

/**
 * Sets both evaluator and handler in one injectMembers call. PipingHelper requests injection only
 * while evaluator is null, so handler is set before any expression is posted.
 */
public final class PipingHelper_MembersInjector implements b_2<PipingHelper> {
    private final a_2 evaluatorProvider;

    private final a_2 handlerProvider;

    public PipingHelper_MembersInjector(a_2 evaluatorProvider,
            a_2 handlerProvider) {
        this.evaluatorProvider = evaluatorProvider;
        this.handlerProvider = handlerProvider;
    }

    public static b_2<PipingHelper> create(
        a_2 evaluatorProvider, a_2 handlerProvider) {
        return new PipingHelper_MembersInjector(evaluatorProvider, handlerProvider);
    }

    @Override
    public void injectMembers(PipingHelper instance) {
        injectEvaluator(instance, bm.b_2.a(evaluatorProvider));
        injectHandler(instance, (Handler) handlerProvider.get());
    }

    public static void injectEvaluator(PipingHelper instance, am.a_2 evaluator) {
        instance.evaluator = evaluator;
    }

    public static void injectHandler(PipingHelper instance, Handler handler) {
        instance.handler = handler;
    }
}
