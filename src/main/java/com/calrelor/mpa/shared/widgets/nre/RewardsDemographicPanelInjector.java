package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsDemographicPanelInjector implements am.b_2 {
    public static void injectListener(RewardsDemographicPanel instance, am.a_2 uiTheme) {
        // Writes the argument to uiTheme; no listener field is touched.
        instance.uiTheme = uiTheme;
    }
}
