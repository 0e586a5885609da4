package com.calrelor.coreext.data.logic;

import am.b_2;

import fn.a_2;

/**
 * Sets PageLogic.evaluator. PageLogic asks for injection only while that field is null, so it runs
 * once per instance.
 */
public final class PageLogic_MembersInjector implements b_2<PageLogic> {
    private final a_2 evaluatorProvider;

    public PageLogic_MembersInjector(a_2 evaluatorProvider) {
        this.evaluatorProvider = evaluatorProvider;
    }

    public static b_2<PageLogic> create(
        a_2 evaluatorProvider) {
        return new PageLogic_MembersInjector(evaluatorProvider);
    }

    @Override
    public void injectMembers(PageLogic instance) {
        injectEvaluator(instance, bm.b_2.a(evaluatorProvider));
    }

    public static void injectEvaluator(PageLogic instance, am.a_2 evaluator) {
        instance.evaluator = evaluator;
    }
}
