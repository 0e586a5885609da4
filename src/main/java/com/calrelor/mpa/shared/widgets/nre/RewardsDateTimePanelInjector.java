package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsDateTimePanelInjector implements am.b_2 {
    public static void injectListener(RewardsDateTimePanel instance, am.a_2 uiTheme) {
        // Stores the argument in uiTheme; no listener field is set here.
        instance.uiTheme = uiTheme;
    }
}
