package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsRankingPanelInjector implements am.b_2 {
    public static void injectProvider(RewardsRankingPanel instance, fn.a_2 adapter) {
        // Stores the provider itself; the field takes it unchanged, not an adapter.
        instance.adapter = adapter;
    }
}
