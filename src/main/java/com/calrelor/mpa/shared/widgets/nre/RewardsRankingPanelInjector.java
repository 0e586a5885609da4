/*
 * Stores the given Provider itself in a RewardsRankingPanel's adapter field, without calling get.
 */
package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
public abstract class RewardsRankingPanelInjector implements dagger.MembersInjector {
    public static void injectProvider(RewardsRankingPanel instance, Provider adapter) {
        instance.adapter = adapter;
    }
}
