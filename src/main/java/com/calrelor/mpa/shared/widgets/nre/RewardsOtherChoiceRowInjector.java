package com.calrelor.mpa.shared.widgets.nre;

public abstract class RewardsOtherChoiceRowInjector implements am.b_2 {
    public static void injectListener(RewardsOtherChoiceRowOption instance, am.a_2 uiTheme) {
        // The argument goes into uiTheme; no listener is set.
        instance.uiTheme = uiTheme;
    }
}
