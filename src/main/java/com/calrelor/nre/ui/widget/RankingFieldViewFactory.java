package com.calrelor.nre.ui.widget;

import android.content.Context;
import android.os.Handler;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Builds a new RankingFieldView on every get() and injects theme, context, handler and renderer.
 */
public final class RankingFieldViewFactory implements fn.a_2 {
    private final fn.a_2 themeProvider;

    private final fn.a_2 contextProvider;

    private final fn.a_2 handlerProvider;

    private final fn.a_2 rendererProvider;

    private final fn.a_2 helperProvider;

    public RankingFieldViewFactory(fn.a_2 themeProvider,
                                   fn.a_2 contextProvider,
                                   fn.a_2 handlerProvider,
                                   fn.a_2 rendererProvider,
                                   fn.a_2 helperProvider) {

        this.themeProvider = themeProvider;
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.rendererProvider = rendererProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public RankingFieldView get() {
        RankingFieldView instance = newInstance();
        RankingFieldView_MembersInjector.injectTheme(instance, (ThemeProvider) themeProvider.get());
        RankingFieldView_MembersInjector.injectContext(instance, (Context) contextProvider.get());
        RankingFieldView_MembersInjector.injectHandler(instance, (Handler) handlerProvider.get());
        RankingFieldView_MembersInjector.injectRenderer(instance, (HtmlTextFormatter) rendererProvider.get());
        // The helper field receives helperProvider itself; get() is not called on it, unlike the
        // other four.
        RankingFieldView_MembersInjector.injectHelper(instance, helperProvider);
        return instance;
    }

    public static RankingFieldViewFactory create(fn.a_2 themeProvider,
                                                 fn.a_2 contextProvider,
                                                 fn.a_2 handlerProvider,
                                                 fn.a_2 rendererProvider,
                                                 fn.a_2 helperProvider) {
        return new RankingFieldViewFactory(themeProvider,
                contextProvider,
                handlerProvider,
                rendererProvider,
                helperProvider);
    }

    /**
     * Returns a bare instance with nothing injected. bind() would then fail on a null context.
     */
    public static RankingFieldView newInstance() {
        return new RankingFieldView();
    }
}
