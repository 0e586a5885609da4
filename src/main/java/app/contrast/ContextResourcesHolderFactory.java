/*
 * Supplies ContextResourcesHolder objects. Each get() constructs a new holder, then asks both
 * providers for a Context and a ThemeProvider and stores them through
 * ContextResourcesHolderInjector. create() builds the factory itself.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class ContextResourcesHolderFactory implements javax.inject.Provider<ContextResourcesHolder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public ContextResourcesHolderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContextResourcesHolder get() {
    // Both fields start null. An instance from newInstance() alone stays empty unless its context
    // and theme are injected by hand.
    ContextResourcesHolder instance = newInstance();
    ContextResourcesHolderInjector.injectContext(instance, contextProvider.get());
    ContextResourcesHolderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static ContextResourcesHolderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new ContextResourcesHolderFactory(contextProvider, themeProvider);
  }

  public static ContextResourcesHolder newInstance() {
    return new ContextResourcesHolder();
  }
}
