package com.calrelor.nre.ui.widget;

/**
 * Static setter that writes the provider straight into RankingPanel's provider field.
 */
public abstract class RankingPanelInjector implements am.b_2 {
    public static void injectProvider(RankingPanel component, fn.a_2 provider) {
        component.provider = provider;
    }
}
