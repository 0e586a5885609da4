package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

/**
 * Each get() returns a new CheckItemBuilder with a context and theme taken from the providers at
 * call time.
 */
public final class CheckItemBuilderFactory implements fn.a_2<CheckItemBuilder> {
  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<ThemeProvider> themeProvider;

  public CheckItemBuilderFactory(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public CheckItemBuilder get() {
    CheckItemBuilder instance = newInstance();
    CheckItemBuilderInjector.injectContext(instance, contextProvider.get());
    CheckItemBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static CheckItemBuilderFactory create(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    return new CheckItemBuilderFactory(contextProvider, themeProvider);
  }

  /**
   * Bare builder. buildCheckItem fails until context and theme are injected.
   */
  public static CheckItemBuilder newInstance() {
    return new CheckItemBuilder();
  }
}
