/*
 * Stores the given dagger.Lazy, unresolved, in a RewardsInputTextPanel's uiTheme field.
 */
package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsInputTextPanelInjector implements dagger.MembersInjector {
    public static void injectListener(RewardsInputTextPanel instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
