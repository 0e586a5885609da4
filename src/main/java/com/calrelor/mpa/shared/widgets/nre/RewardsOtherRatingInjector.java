package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsOtherRatingInjector implements am.b_2 {
    public static void injectListener(RewardsOtherRatingOption instance, am.a_2 uiTheme) {
        // Only uiTheme is written here; the option gets no listener.
        instance.uiTheme = uiTheme;
    }
}
