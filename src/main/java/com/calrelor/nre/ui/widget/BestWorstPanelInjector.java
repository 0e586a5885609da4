package com.calrelor.nre.ui.widget;

/**
 * Static setters that store the two providers, unchanged, in headerViewBuilder and tableViewBuilder.
 */
public abstract class BestWorstPanelInjector implements dagger.MembersInjector {
    public static void injectFirstProvider(BestWorstPanel component, javax.inject.Provider dependency) {
        component.setHeaderViewBuilder(dependency);
    }

    public static void injectSecondProvider(BestWorstPanel component, javax.inject.Provider dependency) {
        component.setTableViewBuilder(dependency);
    }
}
