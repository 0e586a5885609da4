/*
 * Three static setters each write one field of a RewardsSpinnerAdapter: an HtmlTextFormatter into
 * htmlFormatter, a Provider into testingIdentifierProvider and a ThemeProvider into uiTheme. Each
 * setter touches only its own field, and the Provider is stored as it is, without calling get.
 */
package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public abstract class RewardsDropdownInjector implements dagger.MembersInjector {
    public static void injectImageTagRaker(RewardsSpinnerAdapter instance, HtmlTextFormatter htmlFormatter) {
        instance.htmlFormatter = htmlFormatter;
    }

    public static void injectImageProvider(RewardsSpinnerAdapter instance, Provider testingIdentifierProvider) {
        instance.testingIdentifierProvider = testingIdentifierProvider;
    }

    public static void injectCallback(RewardsSpinnerAdapter instance, ThemeProvider uiTheme) {
        instance.uiTheme = uiTheme;
    }
}
