/*
 * Supplies SwitchStateBuilder objects. Each get() constructs a new builder, then pulls a Context
 * and a ThemeProvider from the providers and assigns them through SwitchStateBuilderInjector.
 * create() and newInstance() are static shortcuts.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public final class SwitchStateBuilderFactory implements javax.inject.Provider<SwitchStateBuilder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<ThemeProvider> themeProvider;

  public SwitchStateBuilderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public SwitchStateBuilder get() {
    // A bare instance has null context and theme. Both inject calls must run before
    // buildSwitchState loads resources or reads colors.
    SwitchStateBuilder instance = newInstance();
    SwitchStateBuilderInjector.injectContext(instance, contextProvider.get());
    SwitchStateBuilderInjector.injectTheme(instance, themeProvider.get());
    return instance;
  }

  public static SwitchStateBuilderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ThemeProvider> themeProvider) {
    return new SwitchStateBuilderFactory(contextProvider, themeProvider);
  }

  public static SwitchStateBuilder newInstance() {
    return new SwitchStateBuilder();
  }
}
