/*
 * A Provider that builds an AdvancedLogicEvaluator from the Context supplied by cProvider; each
 * get call makes a new evaluator and so a new WebView.
 */
package com.calrelor.coreext.data.logic;

import android.content.Context;

import javax.inject.Provider;

public final class AdvancedLogicEvaluator_Factory implements Provider {
    private final Provider cProvider;

    @Override
    public AdvancedLogicEvaluator get() {
        // The raw Provider's value is cast to Context, so cProvider must supply one.
        return newInstance((Context) cProvider.get());
    }

    public AdvancedLogicEvaluator_Factory(final Provider cProvider) {

        this.cProvider = cProvider;
    }

    public static AdvancedLogicEvaluator_Factory create(final Provider cProvider) {

        return new AdvancedLogicEvaluator_Factory(cProvider);
    }

    public static AdvancedLogicEvaluator newInstance(final Context c) {

        return new AdvancedLogicEvaluator(c);
    }
}
