package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

/**
 * Each get() builds a new ContextResourcesHolder and fills it from the providers at that moment.
 * Nothing is cached between calls.
 */
public final class ContextResourcesHolderFactory implements fn.a_2<ContextResourcesHolder> {
  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<ThemeProvider> themeProvider;

  public ContextResourcesHolderFactory(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContextResourcesHolder get() {
    ContextResourcesHolder instance = newInstance();
    ContextResourcesHolderInjector.injectContext(instance, contextProvider.get());
    ContextResourcesHolderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static ContextResourcesHolderFactory create(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    return new ContextResourcesHolderFactory(contextProvider, themeProvider);
  }

  /**
   * Returns an unfilled holder whose fields stay null until the injector runs.
   */
  public static ContextResourcesHolder newInstance() {
    return new ContextResourcesHolder();
  }
}
