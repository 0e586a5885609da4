/*
 * Static setters that write each dependency straight into a HeaderViewBuilder's fields, and
 * PanelFactory.get calls all six on every new builder. Setter names differ from field names; for
 * example, injectFormatter fills tagMatcher.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;

import app.survey.ThemeProvider;

import app.richtext.HtmlTextFormatter;

import app.render.MediaTagMatcher;
import app.render.TextStyler;

public abstract class BasePanelInjector implements dagger.MembersInjector {
    public static void injectTheme(HeaderViewBuilder component, ThemeProvider theme) {
        component.uiTheme = theme;
    }

    public static void injectFormatter(HeaderViewBuilder component, MediaTagMatcher formatter) {
        component.tagMatcher = formatter;
    }

    public static void injectContext(HeaderViewBuilder component, Context context) {
        component.context = context;
    }

    public static void injectResourceHelper(HeaderViewBuilder component, TextStyler helper) {
        component.themeUtils = helper;
    }

    public static void injectTextRenderer(HeaderViewBuilder component, HtmlTextFormatter renderer) {
        component.htmlFormatter = renderer;
    }

    /**
     * Stores the Provider object itself in viewBuilder; nothing is obtained from it here.
     */
    public static void injectListener(HeaderViewBuilder component, javax.inject.Provider provider) {
        component.viewBuilder = provider;
    }

}
