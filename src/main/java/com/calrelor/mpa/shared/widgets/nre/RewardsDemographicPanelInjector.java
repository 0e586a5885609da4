/*
 * Stores the given dagger.Lazy, unresolved, in a RewardsDemographicPanel's uiTheme field.
 */
package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsDemographicPanelInjector implements dagger.MembersInjector {
    public static void injectListener(RewardsDemographicPanel instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
