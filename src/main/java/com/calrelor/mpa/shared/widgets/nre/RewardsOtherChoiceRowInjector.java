/*
 * Stores the given dagger.Lazy, without resolving it, in a RewardsOtherChoiceRowOption's uiTheme
 * field.
 */
package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsOtherChoiceRowInjector implements dagger.MembersInjector {
    public static void injectListener(RewardsOtherChoiceRowOption instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
