package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsInputTextPanelInjector implements am.b_2 {
    public static void injectListener(RewardsInputTextPanel instance, am.a_2 uiTheme) {
        // The argument lands in uiTheme; no listener is stored here.
        instance.uiTheme = uiTheme;
    }
}
