package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

/**
 * Each get() returns a new StateDrawableBuilder with a context and theme taken from the providers
 * at call time.
 */
public final class StateDrawableBuilderFactory implements fn.a_2<StateDrawableBuilder> {
  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<ThemeProvider> themeProvider;

  public StateDrawableBuilderFactory(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public StateDrawableBuilder get() {
    StateDrawableBuilder instance = newInstance();
    StateDrawableBuilderInjector.injectContext(instance, contextProvider.get());
    StateDrawableBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static StateDrawableBuilderFactory create(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    return new StateDrawableBuilderFactory(contextProvider, themeProvider);
  }

  /**
   * Bare builder. buildStateList fails on the null context until injection has run.
   */
  public static StateDrawableBuilder newInstance() {
    return new StateDrawableBuilder();
  }
}
