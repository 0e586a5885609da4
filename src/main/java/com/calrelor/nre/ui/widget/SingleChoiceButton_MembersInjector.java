package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Static setters for SingleChoiceButton's package-private fields, called by the activity's visitor.
 */
public abstract class SingleChoiceButton_MembersInjector implements dagger.MembersInjector {
    public static void injectTheme(SingleChoiceButton instance, ThemeProvider theme) {
        instance.theme = theme;
    }

    public static void injectTextRenderer(SingleChoiceButton instance, HtmlTextFormatter textRenderer) {
        instance.textRenderer = textRenderer;
    }
}
