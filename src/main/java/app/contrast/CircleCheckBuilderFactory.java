/*
 * Supplies CircleCheckBuilder objects. Each get() constructs a fresh instance, then fetches a
 * Context and a ThemeProvider and assigns them through CircleCheckBuilderInjector. create() and
 * newInstance() are static shortcuts for the factory and a bare instance.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class CircleCheckBuilderFactory implements javax.inject.Provider<CircleCheckBuilder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public CircleCheckBuilderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public CircleCheckBuilder get() {
    // A bare instance has null context and theme, so both inject calls must run before any
    // drawable is built from it.
    CircleCheckBuilder instance = newInstance();
    CircleCheckBuilderInjector.injectContext(instance, contextProvider.get());
    CircleCheckBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static CircleCheckBuilderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new CircleCheckBuilderFactory(contextProvider, themeProvider);
  }

  public static CircleCheckBuilder newInstance() {
    return new CircleCheckBuilder();
  }
}
