/*
 * Supplies ColorContrastHelper objects. Each get() constructs a new one and sets only its context
 * field, taken from the single Context provider through ContextOnlyInjector.
 */
package app.contrast;

import android.content.Context;

public final class ContextOnlyFactory implements javax.inject.Provider<ColorContrastHelper> {
  private final javax.inject.Provider<Context> contextProvider;

  public ContextOnlyFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ColorContrastHelper get() {
    ColorContrastHelper instance = newInstance();
    ContextOnlyInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ContextOnlyFactory create(javax.inject.Provider<Context> contextProvider) {
    return new ContextOnlyFactory(contextProvider);
  }

  public static ColorContrastHelper newInstance() {
    return new ColorContrastHelper();
  }
}
