/*
 * Supplies StateDrawableBuilder objects. Each get() constructs a new builder, then asks both
 * providers for a Context and a ThemeProvider and stores them through
 * StateDrawableBuilderInjector. create() and newInstance() are static helpers.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class StateDrawableBuilderFactory implements javax.inject.Provider<StateDrawableBuilder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public StateDrawableBuilderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public StateDrawableBuilder get() {
    // Until the two inject calls run, context and theme are null. buildStateList would then fail
    // reading the corner radius.
    StateDrawableBuilder instance = newInstance();
    StateDrawableBuilderInjector.injectContext(instance, contextProvider.get());
    StateDrawableBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static StateDrawableBuilderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new StateDrawableBuilderFactory(contextProvider, themeProvider);
  }

  public static StateDrawableBuilder newInstance() {
    return new StateDrawableBuilder();
  }
}
