package app.contrast;

/**
 * get() returns a new TextStyleAdjuster holding whatever holderProvider supplies at that call.
 */
public final class IconDrawableBuilderFactory implements fn.a_2<TextStyleAdjuster> {
  private final fn.a_2<ContrastChecker> holderProvider;

  public IconDrawableBuilderFactory(fn.a_2<ContrastChecker> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public TextStyleAdjuster get() {
    TextStyleAdjuster instance = newInstance();
    IconDrawableBuilderInjector.injectHolder(instance, holderProvider.get());
    return instance;
  }

  public static IconDrawableBuilderFactory create(fn.a_2<ContrastChecker> holderProvider) {
    return new IconDrawableBuilderFactory(holderProvider);
  }

  /**
   * Returned without its ContrastChecker set.
   */
  public static TextStyleAdjuster newInstance() {
    return new TextStyleAdjuster();
  }
}
