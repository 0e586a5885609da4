package app.contrast;

import android.content.Context;

/**
 * Each get() returns a new ColorContrastHelper with only its context injected.
 */
public final class ContextOnlyFactory implements fn.a_2<ColorContrastHelper> {
  private final fn.a_2<Context> contextProvider;

  public ContextOnlyFactory(fn.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ColorContrastHelper get() {
    ColorContrastHelper instance = newInstance();
    ContextOnlyInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ContextOnlyFactory create(fn.a_2<Context> contextProvider) {
    return new ContextOnlyFactory(contextProvider);
  }

  /**
   * Returns a helper whose context is still null.
   */
  public static ColorContrastHelper newInstance() {
    return new ColorContrastHelper();
  }
}
