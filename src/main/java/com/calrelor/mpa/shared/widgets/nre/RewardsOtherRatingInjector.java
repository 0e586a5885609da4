/*
 * Stores the given dagger.Lazy, unresolved, in a RewardsOtherRatingOption's uiTheme field.
 */
package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsOtherRatingInjector implements dagger.MembersInjector {
    public static void injectListener(RewardsOtherRatingOption instance, dagger.Lazy uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
