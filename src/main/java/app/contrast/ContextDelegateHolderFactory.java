/*
 * Supplies ContextDelegateHolder objects. Each get() builds a new holder, sets its Context from
 * the context provider, and gives it a dagger.Lazy over the second provider instead of a resolved
 * value.
 */
package app.contrast;

import android.content.Context;

public final class ContextDelegateHolderFactory implements javax.inject.Provider<ContextDelegateHolder> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider themeProvider;

  public ContextDelegateHolderFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContextDelegateHolder get() {
    ContextDelegateHolder instance = newInstance();
    ContextDelegateHolderInjector.injectContext(instance, contextProvider.get());
    // DoubleCheck.lazy defers themeProvider.get() until the holder first calls the Lazy, then
    // caches that result. Creating a holder therefore does not resolve it.
    ContextDelegateHolderInjector.injectDelegate(instance, dagger.internal.DoubleCheck.lazy(themeProvider));
    return instance;
  }

  public static ContextDelegateHolderFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider themeProvider) {
    return new ContextDelegateHolderFactory(contextProvider, themeProvider);
  }

  public static ContextDelegateHolder newInstance() {
    return new ContextDelegateHolder();
  }
}
