/*
 * Supplies ContextSettingsHolder objects. Each get() constructs a new holder, then pulls a Context
 * and a ThemeProvider from the providers and stores them through ContextSettingsHolderInjector.
 * create() builds the factory itself.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class ContextSettingsHolderFactory implements javax.inject.Provider<ContextSettingsHolder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public ContextSettingsHolderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContextSettingsHolder get() {
    // Both fields start null. An instance from newInstance() alone stays empty unless its context
    // and theme are injected by hand.
    ContextSettingsHolder instance = newInstance();
    ContextSettingsHolderInjector.injectContext(instance, contextProvider.get());
    ContextSettingsHolderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static ContextSettingsHolderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new ContextSettingsHolderFactory(contextProvider, themeProvider);
  }

  public static ContextSettingsHolder newInstance() {
    return new ContextSettingsHolder();
  }
}
