package app.contrast;

import android.content.Context;

/**
 * Static setters for ContextDelegateHolder. Null values are stored without any check.
 */
public abstract class ContextDelegateHolderInjector implements am.b_2<ContextDelegateHolder> {
  public static void injectContext(ContextDelegateHolder instance, Context context) {
    instance.context = context;
  }

  public static void injectDelegate(ContextDelegateHolder instance, am.a_2 delegate) {
    instance.delegate = delegate;
  }
}
