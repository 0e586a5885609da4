/*
 * Passes a Handler to a UserObservable that already exists, using the same HandlerInjector step as
 * UserObservable_Factory.get(), so built and existing instances end in the same state.
 */
package com.calrelor.baselib.common.system;

import dagger.MembersInjector;
import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

import javax.inject.Provider;
public final class UserObservable_MembersInjector
    implements MembersInjector<UserObservable> {
  private final Provider<Handler> mHandlerProvider;

  public UserObservable_MembersInjector(Provider<Handler> handlerProvider) {
    this.mHandlerProvider = handlerProvider;
  }

  public static MembersInjector<UserObservable> create(Provider<Handler> handlerProvider) {
    return new UserObservable_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(UserObservable instance) {
    // The provider is queried on each call, so whether instances share a Handler depends on that
    // provider.
    HandlerInjector.injectHandler(instance, mHandlerProvider.get());
  }
}
