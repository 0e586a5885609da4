/*
 * Assembles a RewardsRankingListPanel for injection from seven providers. Each get() creates an
 * empty panel and fills it through the ranking field view injector with a theme, context, handler,
 * HTML formatter and helper. It then sets the panel's own context and theme. Every value except
 * the helper is resolved eagerly on each call.
 */
package com.calrelor.mpa.shared.widgets.nre;

import javax.inject.Provider;
import android.content.Context;
import android.os.Handler;

import com.calrelor.nre.ui.widget.RankingFieldView_MembersInjector;

import app.richtext.HtmlTextFormatter;
import app.survey.ThemeProvider;

/**
 * Builds a RewardsRankingListPanel and fills it through RankingFieldView_MembersInjector first, then
 * RewardsRankingListPanelInjector.
 */
public final class RewardsRankingListPanelFactory implements Provider {
    private final Provider themeProvider;

    private final Provider contextProvider;

    private final Provider handlerProvider;

    private final Provider formatterProvider;

    private final Provider helperProvider;

    private final Provider context2Provider;

    private final Provider panelThemeProvider;

    public RewardsRankingListPanelFactory(Provider themeProvider, Provider contextProvider, Provider handlerProvider, Provider formatterProvider, Provider helperProvider, Provider context2Provider, Provider panelThemeProvider) {
        this.themeProvider = themeProvider;
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
        this.formatterProvider = formatterProvider;
        this.helperProvider = helperProvider;
        this.context2Provider = context2Provider;
        this.panelThemeProvider = panelThemeProvider;
    }

    @Override
    public RewardsRankingListPanel get() {
        RewardsRankingListPanel instance = newInstance();
        // Each provider is queried once per get(), so a provider returning new objects gives every
        // panel its own values. A provider yielding another type fails here with
        // ClassCastException.
        RankingFieldView_MembersInjector.injectTheme(instance, (ThemeProvider) themeProvider.get());
        RankingFieldView_MembersInjector.injectContext(instance, (Context) contextProvider.get());
        RankingFieldView_MembersInjector.injectHandler(instance, (Handler) handlerProvider.get());
        RankingFieldView_MembersInjector.injectRenderer(instance, (HtmlTextFormatter) formatterProvider.get());
        // Unlike the other values, the helper is handed over as the provider itself, neither
        // resolved nor lazily wrapped, so the panel decides when and how often to call it.
        RankingFieldView_MembersInjector.injectHelper(instance, helperProvider);
        // context2 and the panel theme come from their own providers, so they may differ from the
        // context and theme injected above.
        RewardsRankingListPanelInjector.injectContext(instance, (Context) context2Provider.get());
        RewardsRankingListPanelInjector.injectUiTheme(instance, (ThemeProvider) panelThemeProvider.get());
        return instance;
    }

    public static RewardsRankingListPanelFactory create(Provider themeProvider, Provider contextProvider, Provider handlerProvider, Provider formatterProvider, Provider helperProvider, Provider context2Provider, Provider panelThemeProvider) {
      return new RewardsRankingListPanelFactory(themeProvider, contextProvider, handlerProvider, formatterProvider, helperProvider, context2Provider, panelThemeProvider);
    }

    /**
     * Returns a bare panel with nothing injected; code using it directly must set the fields
     * itself.
     */
    public static RewardsRankingListPanel newInstance() {
      return new RewardsRankingListPanel();
    }
}
