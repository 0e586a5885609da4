/*
 * Dagger members injector that gives a PageLogic its evaluator. The provider is wrapped in a Lazy,
 * so the evaluator is fetched only on the first get() and that Lazy returns the same instance
 * afterwards.
 */
package com.calrelor.coreext.data.logic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageLogic_MembersInjector implements MembersInjector<PageLogic> {
    private final Provider evaluatorProvider;

    public PageLogic_MembersInjector(Provider evaluatorProvider) {
        this.evaluatorProvider = evaluatorProvider;
    }

    public static MembersInjector<PageLogic> create(
        Provider evaluatorProvider) {
        return new PageLogic_MembersInjector(evaluatorProvider);
    }

    @Override
    public void injectMembers(PageLogic instance) {
        // DoubleCheck.lazy defers the provider call until evaluator.get() and caches the result.
        injectEvaluator(instance, dagger.internal.DoubleCheck.lazy(evaluatorProvider));
    }

    public static void injectEvaluator(PageLogic instance, dagger.Lazy evaluator) {
        instance.evaluator = evaluator;
    }
}
