package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

/**
 * Each get() builds a new ContextThemeHolder and fills it from the providers at that moment.
 * Nothing is cached between calls.
 */
public final class ContextThemeHolderFactory implements fn.a_2<ContextThemeHolder> {
  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<ThemeProvider> themeProvider;

  public ContextThemeHolderFactory(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContextThemeHolder get() {
    ContextThemeHolder instance = newInstance();
    ContextThemeHolderInjector.injectContext(instance, contextProvider.get());
    ContextThemeHolderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static ContextThemeHolderFactory create(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    return new ContextThemeHolderFactory(contextProvider, themeProvider);
  }

  /**
   * Returns an unfilled holder whose fields stay null until the injector runs.
   */
  public static ContextThemeHolder newInstance() {
    return new ContextThemeHolder();
  }
}
