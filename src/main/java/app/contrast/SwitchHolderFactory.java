package app.contrast;

/**
 * Builds a ContrastChecker from a ColorContrastHelper resolved now and a theme provider left
 * unresolved.
 */
public final class SwitchHolderFactory implements fn.a_2<ContrastChecker> {
  private final fn.a_2<ColorContrastHelper> itemProvider;

  private final fn.a_2 themeProvider;

  public SwitchHolderFactory(fn.a_2<ColorContrastHelper> itemProvider,
      fn.a_2 themeProvider) {
    this.itemProvider = itemProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public ContrastChecker get() {
    ContrastChecker instance = newInstance();
    SwitchHolderInjector.injectItem(instance, itemProvider.get());
    // The provider itself is injected, not the value it supplies.
    SwitchHolderInjector.injectTheme(instance, themeProvider);
    return instance;
  }

  public static SwitchHolderFactory create(fn.a_2<ColorContrastHelper> itemProvider,
      fn.a_2 themeProvider) {
    return new SwitchHolderFactory(itemProvider, themeProvider);
  }

  public static ContrastChecker newInstance() {
    return new ContrastChecker();
  }
}
