package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

/**
 * Each get() returns a new SwitchStateBuilder with a context and theme taken from the providers at
 * call time.
 */
public final class SwitchStateBuilderFactory implements fn.a_2<SwitchStateBuilder> {
  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<ThemeProvider> themeProvider;

  public SwitchStateBuilderFactory(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public SwitchStateBuilder get() {
    SwitchStateBuilder instance = newInstance();
    SwitchStateBuilderInjector.injectContext(instance, contextProvider.get());
    SwitchStateBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static SwitchStateBuilderFactory create(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    return new SwitchStateBuilderFactory(contextProvider, themeProvider);
  }

  /**
   * Bare builder. buildSwitchState fails until the context and theme are injected.
   */
  public static SwitchStateBuilder newInstance() {
    return new SwitchStateBuilder();
  }
}
