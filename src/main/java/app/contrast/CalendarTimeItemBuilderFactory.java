/*
 * Supplies CalendarTimeItemBuilder objects. Each get() builds a new instance, then fetches a
 * Context and a ThemeProvider from the two providers and stores them through
 * CalendarTimeItemBuilderInjector. create() wraps the constructor.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class CalendarTimeItemBuilderFactory implements javax.inject.Provider<CalendarTimeItemBuilder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public CalendarTimeItemBuilderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public CalendarTimeItemBuilder get() {
    // The fields start null and are only filled by the two calls below. An object from
    // newInstance() alone cannot build icons until both are injected.
    CalendarTimeItemBuilder instance = newInstance();
    CalendarTimeItemBuilderInjector.injectContext(instance, contextProvider.get());
    CalendarTimeItemBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static CalendarTimeItemBuilderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new CalendarTimeItemBuilderFactory(contextProvider, themeProvider);
  }

  public static CalendarTimeItemBuilder newInstance() {
    return new CalendarTimeItemBuilder();
  }
}
