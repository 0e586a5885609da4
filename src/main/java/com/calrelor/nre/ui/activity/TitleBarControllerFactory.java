package com.calrelor.nre.ui.activity;

import android.os.Handler;

public final class TitleBarControllerFactory implements fn.a_2 {
  private final fn.a_2 provider;

  public TitleBarControllerFactory(fn.a_2 provider) {
    this.provider = provider;
  }

  public static TitleBarControllerFactory create(fn.a_2 provider) {
    return new TitleBarControllerFactory(provider);
  }

  public static TitleBarController newInstance() {
    return new TitleBarController();
  }

  /**
   * Creates a new controller on each call. Only the handler is injected; views are bound later by
   * attach.
   */
  @Override
  public TitleBarController get() {
    TitleBarController instance = newInstance();
    TitleBarControllerMembersInjector.injectHandler(instance, (Handler) provider.get());
    return instance;
  }
}
