package com.calrelor.nre.ui.widget;

/**
 * Static setters that store the two providers, unchanged, in firstProvider and secondProvider.
 */
public abstract class BestWorstPanelInjector implements am.b_2 {
    public static void injectFirstProvider(BestWorstPanel component, fn.a_2 dependency) {
        component.firstProvider = dependency;
    }

    public static void injectSecondProvider(BestWorstPanel component, fn.a_2 dependency) {
        component.secondProvider = dependency;
    }
}
