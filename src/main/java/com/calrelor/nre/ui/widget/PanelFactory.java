/*
 * Provider that builds a new HeaderViewBuilder on each get() and fills it through
 * BasePanelInjector. It holds six providers. Five of them are asked for a value on every get(),
 * while the sixth is handed to the builder as a Provider object, so it is not resolved at build
 * time. create() and the constructor only store the providers and call none of them.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;

import app.survey.ThemeProvider;

import app.richtext.HtmlTextFormatter;

import app.render.MediaTagMatcher;
import app.render.TextStyler;

public final class PanelFactory implements javax.inject.Provider {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider themeProvider;
    private final javax.inject.Provider htmlFormatterProvider;
    private final javax.inject.Provider tagMatcherProvider;
    private final javax.inject.Provider textStylerProvider;
    private final javax.inject.Provider listenerProvider;

    public PanelFactory(javax.inject.Provider contextProvider, javax.inject.Provider themeProvider, javax.inject.Provider htmlFormatterProvider, javax.inject.Provider tagMatcherProvider, javax.inject.Provider textStylerProvider, javax.inject.Provider listenerProvider) {

        // No provider is called here, so construction does no dependency work.
        this.contextProvider = contextProvider;
        this.themeProvider = themeProvider;
        this.htmlFormatterProvider = htmlFormatterProvider;
        this.tagMatcherProvider = tagMatcherProvider;
        this.textStylerProvider = textStylerProvider;
        this.listenerProvider = listenerProvider;
    }

    public static PanelFactory create(javax.inject.Provider contextProvider,
                                      javax.inject.Provider themeProvider,
                                      javax.inject.Provider htmlFormatterProvider,
                                      javax.inject.Provider tagMatcherProvider,
                                      javax.inject.Provider textStylerProvider,
                                      javax.inject.Provider listenerProvider) {
        return new PanelFactory(contextProvider, themeProvider, htmlFormatterProvider, tagMatcherProvider, textStylerProvider, listenerProvider);
    }

    /**
     * Returns a bare builder with no fields set, so a caller outside get() must inject it itself.
     */
    public static HeaderViewBuilder newPanel() {
        return new HeaderViewBuilder();
    }

    @Override
    public HeaderViewBuilder get() {
        // Every call yields a distinct instance, and nothing is cached between calls.
        HeaderViewBuilder instance = newPanel();
        // The casts are needed because the providers are raw; a provider that supplies another
        // type fails here with ClassCastException.
        BasePanelInjector.injectContext(instance, (Context) contextProvider.get());
        BasePanelInjector.injectTheme(instance, (ThemeProvider) themeProvider.get());
        BasePanelInjector.injectTextRenderer(instance, (HtmlTextFormatter) htmlFormatterProvider.get());
        BasePanelInjector.injectFormatter(instance, (MediaTagMatcher) tagMatcherProvider.get());
        BasePanelInjector.injectResourceHelper(instance, (TextStyler) textStylerProvider.get());
        // Passes listenerProvider itself rather than its value.
        BasePanelInjector.injectListener(instance, listenerProvider);
        return instance;
    }
}
