/*
 * Supplies ShapeDrawableBuilder objects. Each get() constructs a new builder, then fetches a
 * Context and a ThemeProvider from the providers and assigns them through
 * ShapeDrawableBuilderInjector. create() and newInstance() are static shortcuts.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class ShapeDrawableBuilderFactory implements javax.inject.Provider<ShapeDrawableBuilder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public ShapeDrawableBuilderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ShapeDrawableBuilder get() {
    // A builder from newInstance() has null context and theme. Only after both inject calls can
    // its methods read resources or theme colors.
    ShapeDrawableBuilder instance = newInstance();
    ShapeDrawableBuilderInjector.injectContext(instance, contextProvider.get());
    ShapeDrawableBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static ShapeDrawableBuilderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new ShapeDrawableBuilderFactory(contextProvider, themeProvider);
  }

  public static ShapeDrawableBuilder newInstance() {
    return new ShapeDrawableBuilder();
  }
}
