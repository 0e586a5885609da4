/*
 * Writes the package-private context and delegate fields of a ContextDelegateHolder; the delegate
 * is stored as a Lazy, unresolved.
 */
package app.contrast;

import android.content.Context;

public abstract class ContextDelegateHolderInjector implements dagger.MembersInjector<ContextDelegateHolder> {
  public static void injectContext(ContextDelegateHolder instance, Context context) {
    instance.context = context;
  }

  public static void injectDelegate(ContextDelegateHolder instance, dagger.Lazy delegate) {
    instance.delegate = delegate;
  }
}
