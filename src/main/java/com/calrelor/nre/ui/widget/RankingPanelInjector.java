package com.calrelor.nre.ui.widget;

/**
 * Static setter that writes the provider straight into RankingPanel's adapterProvider field.
 */
public abstract class RankingPanelInjector implements dagger.MembersInjector {
    public static void injectProvider(RankingPanel component, javax.inject.Provider provider) {
        component.adapterProvider = provider;
    }
}
