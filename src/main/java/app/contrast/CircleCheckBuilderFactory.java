package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

/**
 * Each get() returns a new CircleCheckBuilder with a context and theme taken from the providers at
 * call time.
 */
public final class CircleCheckBuilderFactory implements fn.a_2<CircleCheckBuilder> {
  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<ThemeProvider> themeProvider;

  public CircleCheckBuilderFactory(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public CircleCheckBuilder get() {
    CircleCheckBuilder instance = newInstance();
    CircleCheckBuilderInjector.injectContext(instance, contextProvider.get());
    CircleCheckBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static CircleCheckBuilderFactory create(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    return new CircleCheckBuilderFactory(contextProvider, themeProvider);
  }

  /**
   * Bare builder. Its size fields are 0 and its context is null until it is used and injected.
   */
  public static CircleCheckBuilder newInstance() {
    return new CircleCheckBuilder();
  }
}
