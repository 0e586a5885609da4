package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsMultipleTextPanelInjector implements am.b_2 {
    public static void injectListener(RewardsMultipleTextPanel instance, am.a_2 uiTheme) {
        // Stores the argument in uiTheme; the panel gets no listener here.
        instance.uiTheme = uiTheme;
    }
}
