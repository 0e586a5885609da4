/*
 * Stores the given dagger.Lazy, unresolved, in a RewardsOtherDropdownOption's uiTheme field.
 */
package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsOtherDropdownInjector implements dagger.MembersInjector {
    public static void injectListener(RewardsOtherDropdownOption instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
