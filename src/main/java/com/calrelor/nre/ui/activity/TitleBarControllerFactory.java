/*
 * Provider that creates a new TitleBarController on each get() and injects the Handler from the
 * wrapped provider; the views stay unset until the caller runs attach.
 */
package com.calrelor.nre.ui.activity;

import android.os.Handler;

public final class TitleBarControllerFactory implements javax.inject.Provider {
  private final javax.inject.Provider provider;

  public TitleBarControllerFactory(javax.inject.Provider provider) {
    this.provider = provider;
  }

  public static TitleBarControllerFactory create(javax.inject.Provider provider) {
    return new TitleBarControllerFactory(provider);
  }

  public static TitleBarController newInstance() {
    return new TitleBarController();
  }

  @Override
  public TitleBarController get() {
    TitleBarController instance = newInstance();
    TitleBarControllerMembersInjector.injectHandler(instance, (Handler) provider.get());
    return instance;
  }
}
