/*
 * Supplies ButtonStateBuilder objects. Each get() constructs a new one with the no-argument
 * constructor, then asks both providers for a Context and a ThemeProvider and assigns them through
 * ButtonStateBuilderInjector. create() and newInstance() are static shortcuts.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class ButtonStateBuilderFactory implements javax.inject.Provider<ButtonStateBuilder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public ButtonStateBuilderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ButtonStateBuilder get() {
    // newInstance() alone leaves context and theme null. Anyone calling it directly must inject
    // both before building a drawable.
    ButtonStateBuilder instance = newInstance();
    ButtonStateBuilderInjector.injectContext(instance, contextProvider.get());
    ButtonStateBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static ButtonStateBuilderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new ButtonStateBuilderFactory(contextProvider, themeProvider);
  }

  public static ButtonStateBuilder newInstance() {
    return new ButtonStateBuilder();
  }
}
