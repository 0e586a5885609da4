/*
 * Supplies a new TextStyleAdjuster on each get(). It injects one ContrastChecker, fetched from
 * holderProvider, into the adjuster's contrastChecker field through IconDrawableBuilderInjector.
 */
package app.contrast;

public final class IconDrawableBuilderFactory implements javax.inject.Provider<TextStyleAdjuster> {
  private final javax.inject.Provider<ContrastChecker> holderProvider;

  public IconDrawableBuilderFactory(javax.inject.Provider<ContrastChecker> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public TextStyleAdjuster get() {
    TextStyleAdjuster instance = newInstance();
    // holderProvider.get() runs once per adjuster, so whether adjusters share a checker depends on
    // that provider.
    IconDrawableBuilderInjector.injectHolder(instance, holderProvider.get());
    return instance;
  }

  public static IconDrawableBuilderFactory create(javax.inject.Provider<ContrastChecker> holderProvider) {
    return new IconDrawableBuilderFactory(holderProvider);
  }

  public static TextStyleAdjuster newInstance() {
    return new TextStyleAdjuster();
  }
}
