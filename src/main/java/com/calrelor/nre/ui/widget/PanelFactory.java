package com.calrelor.nre.ui.widget;

import android.content.Context;

import app.survey.ThemeProvider;

import app.richtext.HtmlTextFormatter;

import app.render.MediaTagMatcher;
import app.render.TextStyler;

/**
 * Builds a new HeaderViewBuilder on every get() and fills its fields from the six providers.
 */
public final class PanelFactory implements fn.a_2 {
    private final fn.a_2 contextProvider;
    private final fn.a_2 themeProvider;
    private final fn.a_2 htmlFormatterProvider;
    private final fn.a_2 tagMatcherProvider;
    private final fn.a_2 textStylerProvider;
    private final fn.a_2 listenerProvider;

    public PanelFactory(fn.a_2 contextProvider, fn.a_2 themeProvider, fn.a_2 htmlFormatterProvider, fn.a_2 tagMatcherProvider, fn.a_2 textStylerProvider, fn.a_2 listenerProvider) {

        this.contextProvider = contextProvider;
        this.themeProvider = themeProvider;
        this.htmlFormatterProvider = htmlFormatterProvider;
        this.tagMatcherProvider = tagMatcherProvider;
        this.textStylerProvider = textStylerProvider;
        this.listenerProvider = listenerProvider;
    }

    /**
     * Static alias for the constructor, taking the same providers in the same order.
     */
    public static PanelFactory create(fn.a_2 contextProvider,
                                      fn.a_2 themeProvider,
                                      fn.a_2 htmlFormatterProvider,
                                      fn.a_2 tagMatcherProvider,
                                      fn.a_2 textStylerProvider,
                                      fn.a_2 listenerProvider) {
        return new PanelFactory(contextProvider, themeProvider, htmlFormatterProvider, tagMatcherProvider, textStylerProvider, listenerProvider);
    }

    public static HeaderViewBuilder newPanel() {
        return new HeaderViewBuilder();
    }

    /**
     * Each provider's result is cast to the field's type, so a provider of the wrong type fails
     * here with ClassCastException.
     */
    @Override
    public HeaderViewBuilder get() {
        HeaderViewBuilder instance = newPanel();
        BasePanelInjector.injectContext(instance, (Context) contextProvider.get());
        BasePanelInjector.injectTheme(instance, (ThemeProvider) themeProvider.get());
        BasePanelInjector.injectTextRenderer(instance, (HtmlTextFormatter) htmlFormatterProvider.get());
        BasePanelInjector.injectFormatter(instance, (MediaTagMatcher) tagMatcherProvider.get());
        BasePanelInjector.injectResourceHelper(instance, (TextStyler) textStylerProvider.get());
        // Unlike the others, listenerProvider is handed over itself, not its get() result.
        BasePanelInjector.injectListener(instance, listenerProvider);
        return instance;
    }
}
