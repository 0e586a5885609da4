/*
 * Stores the given dagger.Lazy, without resolving it, in a RewardsMultipleTextPanel's uiTheme
 * field.
 */
package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsMultipleTextPanelInjector implements dagger.MembersInjector {
    public static void injectListener(RewardsMultipleTextPanel instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
