package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

/**
 * Each get() returns a new CalendarTimeItemBuilder with a context and theme taken from the
 * providers at the time of the call.
 */
public final class CalendarTimeItemBuilderFactory implements fn.a_2<CalendarTimeItemBuilder> {
  private final fn.a_2<Context> contextProvider;

  private final fn.a_2<ThemeProvider> themeProvider;

  public CalendarTimeItemBuilderFactory(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public CalendarTimeItemBuilder get() {
    CalendarTimeItemBuilder instance = newInstance();
    CalendarTimeItemBuilderInjector.injectContext(instance, contextProvider.get());
    CalendarTimeItemBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static CalendarTimeItemBuilderFactory create(fn.a_2<Context> contextProvider,
      fn.a_2<ThemeProvider> themeProvider) {
    return new CalendarTimeItemBuilderFactory(contextProvider, themeProvider);
  }

  /**
   * Bare builder. Both item methods fail until the context and theme are injected.
   */
  public static CalendarTimeItemBuilder newInstance() {
    return new CalendarTimeItemBuilder();
  }
}
