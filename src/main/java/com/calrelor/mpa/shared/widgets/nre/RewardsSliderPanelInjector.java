package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsSliderPanelInjector implements am.b_2 {
    public static void injectListener(RewardsSliderPanel instance, am.a_2 uiTheme) {
        // Assigns the argument to uiTheme; nothing else on the panel changes.
        instance.uiTheme = uiTheme;
    }
}
