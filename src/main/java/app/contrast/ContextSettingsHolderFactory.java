package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

/**
 * Each get() builds a new ContextSettingsHolder and fills it from the providers at that moment.
 * Nothing is cached.
 */
public final class ContextSettingsHolderFactory implements fn.a_2<ContextSettingsHolder> {
  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<ThemeProvider> themeProvider;

  public ContextSettingsHolderFactory(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContextSettingsHolder get() {
    ContextSettingsHolder instance = newInstance();
    ContextSettingsHolderInjector.injectContext(instance, contextProvider.get());
    ContextSettingsHolderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static ContextSettingsHolderFactory create(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    return new ContextSettingsHolderFactory(contextProvider, themeProvider);
  }

  /**
   * Returns an unfilled holder whose fields stay null until the injector runs.
   */
  public static ContextSettingsHolder newInstance() {
    return new ContextSettingsHolder();
  }
}
