package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsOtherDropdownInjector implements am.b_2 {
    public static void injectListener(RewardsOtherDropdownOption instance, am.a_2 uiTheme) {
        // Assigns the argument to uiTheme and stores no listener.
        instance.uiTheme = uiTheme;
    }
}
