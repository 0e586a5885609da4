/*
 * Stores the given dagger.Lazy, unresolved, in a RewardsSliderPanel's uiTheme field.
 */
package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsSliderPanelInjector implements dagger.MembersInjector {
    public static void injectListener(RewardsSliderPanel instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
