/*
 * Supplies CheckItemBuilder objects. Each get() constructs a new instance, then pulls a Context
 * and a ThemeProvider from its providers and assigns them through CheckItemBuilderInjector.
 * create() and newInstance() are static helpers.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class CheckItemBuilderFactory implements javax.inject.Provider<CheckItemBuilder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public CheckItemBuilderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public CheckItemBuilder get() {
    // Injection follows construction here. An instance taken straight from newInstance() has null
    // context and theme until someone sets them.
    CheckItemBuilder instance = newInstance();
    CheckItemBuilderInjector.injectContext(instance, contextProvider.get());
    CheckItemBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static CheckItemBuilderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new CheckItemBuilderFactory(contextProvider, themeProvider);
  }

  public static CheckItemBuilder newInstance() {
    return new CheckItemBuilder();
  }
}
