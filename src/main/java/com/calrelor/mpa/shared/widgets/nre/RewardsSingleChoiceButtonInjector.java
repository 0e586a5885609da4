package com.calrelor.mpa.shared.widgets.nre;

import survey.ThemeProvider;

public abstract class RewardsSingleChoiceButtonInjector implements am.b_2 {
    public static void injectCallback(RewardsSingleChoiceButton instance, ThemeProvider uiTheme) {
        // Only uiTheme is set; the method name mentions a callback.
        instance.uiTheme = uiTheme;
    }
}
