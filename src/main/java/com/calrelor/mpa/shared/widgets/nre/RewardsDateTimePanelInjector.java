/*
 * Stores the given dagger.Lazy, unresolved, in a RewardsDateTimePanel's uiTheme field.
 */
package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsDateTimePanelInjector implements dagger.MembersInjector {
    public static void injectListener(RewardsDateTimePanel instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
