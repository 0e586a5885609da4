/*
 * Each method writes one argument into its own OtherChoicePanel field, unchecked and in any order.
 * A repeated call replaces the earlier value.
 */
package com.calrelor.nre.ui.widget;

import app.render.TextStyler;
import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Static setters for OtherChoicePanel's package-private fields, called by the activity's visitor.
 */
public abstract class OtherChoicePanel_MembersInjector implements dagger.MembersInjector {
    public static void injectStyle(OtherChoicePanel instance, ThemeProvider style) {
        instance.style = style;
    }

    /**
     * stylizer takes a TextStyler and choiceStyle takes an HtmlTextFormatter, so the types, not
     * the names, tell these two apart.
     */
    public static void injectStylizer(OtherChoicePanel instance, TextStyler stylizer) {
        instance.stylizer = stylizer;
    }

    public static void injectChoiceStyle(OtherChoicePanel instance, HtmlTextFormatter choiceStyle) {
        instance.choiceStyle = choiceStyle;
    }

    public static void injectProvider(OtherChoicePanel instance, javax.inject.Provider provider) {
        instance.provider = provider;
    }
}
