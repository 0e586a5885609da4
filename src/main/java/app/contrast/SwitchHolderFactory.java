/*
 * Supplies new ContrastChecker objects. Each one gets a ColorContrastHelper resolved at creation
 * time, plus the raw theme Provider itself.
 */
package app.contrast;

public final class SwitchHolderFactory implements javax.inject.Provider<ContrastChecker> {
  private final javax.inject.Provider<ColorContrastHelper> itemProvider;

  private final javax.inject.Provider themeProvider;

  public SwitchHolderFactory(javax.inject.Provider<ColorContrastHelper> itemProvider,
      javax.inject.Provider themeProvider) {
    this.itemProvider = itemProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContrastChecker get() {
    ContrastChecker instance = newInstance();
    SwitchHolderInjector.injectItem(instance, itemProvider.get());
    // The provider is stored rather than a value from it, so the checker can call get() on it
    // later, possibly many times.
    SwitchHolderInjector.injectTheme(instance, themeProvider);
    return instance;
  }

  public static SwitchHolderFactory create(javax.inject.Provider<ColorContrastHelper> itemProvider,
      javax.inject.Provider themeProvider) {
    return new SwitchHolderFactory(itemProvider, themeProvider);
  }

  public static ContrastChecker newInstance() {
    return new ContrastChecker();
  }
}
