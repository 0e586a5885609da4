/*
 * Builds RankingFieldView adapters for injection. get() makes a bare instance through newInstance,
 * then fills its theme, context, handler and renderer by calling get() on the stored providers. It
 * hands over the helper provider itself. Each get() call returns a new adapter.
 */
package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.os.Handler;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

public final class RankingFieldViewFactory implements javax.inject.Provider {
    private final javax.inject.Provider themeProvider;

    private final javax.inject.Provider contextProvider;

    private final javax.inject.Provider handlerProvider;

    private final javax.inject.Provider rendererProvider;

    private final javax.inject.Provider helperProvider;

    public RankingFieldViewFactory(javax.inject.Provider themeProvider,
                                   javax.inject.Provider contextProvider,
                                   javax.inject.Provider handlerProvider,
                                   javax.inject.Provider rendererProvider,
                                   javax.inject.Provider helperProvider) {

        this.themeProvider = themeProvider;
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.rendererProvider = rendererProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public RankingFieldView get() {
        // Injection happens after construction, so nothing run by the constructor can use these
        // fields.
        RankingFieldView instance = newInstance();
        // The providers are raw, so each value is cast here; a provider of another type fails with
        // ClassCastException.
        RankingFieldView_MembersInjector.injectTheme(instance, (ThemeProvider) themeProvider.get());
        RankingFieldView_MembersInjector.injectContext(instance, (Context) contextProvider.get());
        RankingFieldView_MembersInjector.injectHandler(instance, (Handler) handlerProvider.get());
        RankingFieldView_MembersInjector.injectRenderer(instance, (HtmlTextFormatter) rendererProvider.get());
        // Unlike the other four, the helper provider is passed on as is rather than resolved.
        RankingFieldView_MembersInjector.injectHelper(instance, helperProvider);
        return instance;
    }

    /**
     * Static alternative to the constructor, taking the same five providers in the same order.
     */
    public static RankingFieldViewFactory create(javax.inject.Provider themeProvider,
                                                 javax.inject.Provider contextProvider,
                                                 javax.inject.Provider handlerProvider,
                                                 javax.inject.Provider rendererProvider,
                                                 javax.inject.Provider helperProvider) {
        return new RankingFieldViewFactory(themeProvider,
                contextProvider,
                handlerProvider,
                rendererProvider,
                helperProvider);
    }

    /**
     * Returns an adapter with no dependencies set; they must be injected, as get() does, before
     * bind or any view binding.
     */
    public static RankingFieldView newInstance() {
        return new RankingFieldView();
    }
}
