package com.calrelor.nre.ui.activity;

import android.os.Handler;

public final class CollapsingHeaderControllerFactory implements fn.a_2 {
  private final fn.a_2 handlerProvider;

  private final fn.a_2 themeProvider;

  public CollapsingHeaderControllerFactory(fn.a_2 handlerProvider,
      fn.a_2 themeProvider) {
    this.handlerProvider = handlerProvider;
    this.themeProvider = themeProvider;
  }

  public static CollapsingHeaderControllerFactory create(fn.a_2 handlerProvider,
      fn.a_2 themeProvider) {
    return new CollapsingHeaderControllerFactory(handlerProvider, themeProvider);
  }

  public static CollapsingHeaderController newInstance() {
    return new CollapsingHeaderController();
  }

  /**
   * Creates a new controller on each call. The handler is resolved now; the theme provider is
   * passed through and resolved on each colour lookup.
   */
  @Override
  public CollapsingHeaderController get() {
    CollapsingHeaderController instance = newInstance();
    CollapsingHeaderControllerMembersInjector.injectHandler(instance, (Handler) handlerProvider.get());
    CollapsingHeaderControllerMembersInjector.injectThemeProvider(instance, themeProvider);
    return instance;
  }
}
