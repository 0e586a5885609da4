/*
 * Provider that creates a new EntranceAnimator on each get() and injects the Context the wrapped
 * provider returns at that moment; the view is left for the caller to set.
 */
package com.calrelor.nre.ui.activity;

import android.content.Context;

public final class EntranceAnimatorFactory implements javax.inject.Provider {
  private final javax.inject.Provider provider;

  public EntranceAnimatorFactory(javax.inject.Provider provider) {
    this.provider = provider;
  }

  public static EntranceAnimatorFactory create(javax.inject.Provider provider) {
    return new EntranceAnimatorFactory(provider);
  }

  public static EntranceAnimator newInstance() {
    return new EntranceAnimator();
  }

  @Override
  public EntranceAnimator get() {
    EntranceAnimator instance = newInstance();
    EntranceAnimatorMembersInjector.injectContext(instance, (Context) provider.get());
    return instance;
  }
}
