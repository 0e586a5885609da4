/*
 * Both methods assign one argument to a SingleChoiceImageButton field without checks, in either
 * order. A repeated call overwrites the earlier value.
 */
package com.calrelor.nre.ui.widget;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Static setters for SingleChoiceImageButton's package-private fields, called by the activity's visitor.
 */
public abstract class SingleChoiceImageButton_MembersInjector implements dagger.MembersInjector {
    public static void injectTextRenderer(SingleChoiceImageButton instance, HtmlTextFormatter textRenderer) {
        instance.textRenderer = textRenderer;
    }

    public static void injectTheme(SingleChoiceImageButton instance, ThemeProvider theme) {
        instance.theme = theme;
    }
}
