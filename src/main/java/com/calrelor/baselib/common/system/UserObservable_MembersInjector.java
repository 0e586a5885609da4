package com.calrelor.baselib.common.system;

import am.b_2;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import fn.a_2;

/**
 * Sets the Handler on an existing UserObservable, matching the step in the factory's get().
 */
public final class UserObservable_MembersInjector
    implements b_2<UserObservable> {
  private final a_2<Handler> mHandlerProvider;

  public UserObservable_MembersInjector(a_2<Handler> handlerProvider) {
    this.mHandlerProvider = handlerProvider;
  }

  public static b_2<UserObservable> create(a_2<Handler> handlerProvider) {
    return new UserObservable_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(UserObservable instance) {
    // Requests a Handler from the provider on each call.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
  }
}
