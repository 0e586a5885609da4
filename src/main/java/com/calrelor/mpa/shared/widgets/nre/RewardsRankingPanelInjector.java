package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
public abstract class RewardsRankingPanelInjector implements am.b_2 {
    public static void injectProvider(RewardsRankingPanel instance, Provider adapter) {
        // Stores the provider itself; the field takes it unchanged, not an adapter.
        instance.adapter = adapter;
    }
}
