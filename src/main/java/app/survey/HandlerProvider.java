/*
 * Supplies a new DocumentEvents on each get call, after injecting the Handler taken from the
 * wrapped provider; create alone returns one without a handler.
 */
package app.survey;

import android.os.Handler;

import com.calrelor.foundation.rx.HandlerInjector;

public final class HandlerProvider implements javax.inject.Provider {
  private final javax.inject.Provider provider;

  public HandlerProvider(javax.inject.Provider provider) {
    this.provider = provider;
  }

  public static HandlerProvider of(javax.inject.Provider provider) {
    return new HandlerProvider(provider);
  }

  public static DocumentEvents create() {
    return new DocumentEvents();
  }

  @Override
  public DocumentEvents get() {
    DocumentEvents instance = create();
    // A provider yielding anything other than a Handler throws ClassCastException here.
    HandlerInjector.injectHandler(instance, (Handler) provider.get());
    return instance;
  }
}
