/*
 * Supplies ContextThemeHolder objects. Each get() constructs a new holder, then asks both
 * providers for a Context and a ThemeProvider and assigns them through ContextThemeHolderInjector.
 * create() and newInstance() are static helpers.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class ContextThemeHolderFactory implements javax.inject.Provider<ContextThemeHolder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public ContextThemeHolderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContextThemeHolder get() {
    // Fields are filled only by the two inject calls below. An instance from newInstance() alone
    // keeps null context and theme.
    ContextThemeHolder instance = newInstance();
    ContextThemeHolderInjector.injectContext(instance, contextProvider.get());
    ContextThemeHolderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static ContextThemeHolderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new ContextThemeHolderFactory(contextProvider, themeProvider);
  }

  public static ContextThemeHolder newInstance() {
    return new ContextThemeHolder();
  }
}
