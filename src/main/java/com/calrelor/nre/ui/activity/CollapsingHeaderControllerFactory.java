/*
 * Builds a fresh CollapsingHeaderController on every get() call. It injects a Handler taken from
 * the first provider, and it injects the theme provider itself rather than a value from it, so the
 * theme is read only when bind runs. newInstance creates an instance with nothing injected.
 */
package com.calrelor.nre.ui.activity;

import android.os.Handler;

public final class CollapsingHeaderControllerFactory implements javax.inject.Provider {
  private final javax.inject.Provider handlerProvider;

  private final javax.inject.Provider themeProvider;

  public CollapsingHeaderControllerFactory(javax.inject.Provider handlerProvider,
      javax.inject.Provider themeProvider) {
    this.handlerProvider = handlerProvider;
    this.themeProvider = themeProvider;
  }

  public static CollapsingHeaderControllerFactory create(javax.inject.Provider handlerProvider,
      javax.inject.Provider themeProvider) {
    return new CollapsingHeaderControllerFactory(handlerProvider, themeProvider);
  }

  public static CollapsingHeaderController newInstance() {
    return new CollapsingHeaderController();
  }

  @Override
  public CollapsingHeaderController get() {
    // A new controller is created per call; nothing is cached.
    CollapsingHeaderController instance = newInstance();
    CollapsingHeaderControllerMembersInjector.injectHandler(instance, (Handler) handlerProvider.get());
    CollapsingHeaderControllerMembersInjector.injectThemeProvider(instance, themeProvider);
    return instance;
  }
}
