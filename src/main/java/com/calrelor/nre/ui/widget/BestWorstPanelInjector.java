package com.calrelor.nre.ui.widget;

/**
 * Static setters that store the two providers, unchanged, in firstProvider and secondProvider.
 */
public abstract class BestWorstPanelInjector implements dagger.MembersInjector {
    public static void injectFirstProvider(BestWorstPanel component, javax.inject.Provider dependency) {
        component.firstProvider = dependency;
    }

    public static void injectSecondProvider(BestWorstPanel component, javax.inject.Provider dependency) {
        component.secondProvider = dependency;
    }
}
