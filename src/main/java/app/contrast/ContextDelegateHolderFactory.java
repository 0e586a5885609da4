package app.contrast;

import android.content.Context;

/**
 * Unlike the other factories, the second provider is raw-typed and never called here.
 */
public final class ContextDelegateHolderFactory implements fn.a_2<ContextDelegateHolder> {
  private final fn.a_2<Context> contextProvider;

  private final fn.a_2 themeProvider;

  public ContextDelegateHolderFactory(fn.a_2<Context> contextProvider,
      fn.a_2 themeProvider) {
    this.contextProvider = contextProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContextDelegateHolder get() {
    ContextDelegateHolder instance = newInstance();
    ContextDelegateHolderInjector.injectContext(instance, contextProvider.get());
    // themeProvider is handed to bm.b_2.a as is. Its get() is not called at this point.
    ContextDelegateHolderInjector.injectDelegate(instance, bm.b_2.a(themeProvider));
    return instance;
  }

  public static ContextDelegateHolderFactory create(fn.a_2<Context> contextProvider,
      fn.a_2 themeProvider) {
    return new ContextDelegateHolderFactory(contextProvider, themeProvider);
  }

  public static ContextDelegateHolder newInstance() {
    return new ContextDelegateHolder();
  }
}
