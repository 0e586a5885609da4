package app.contrast;

/**
 * Static setters for ContrastChecker. uiTheme receives a provider, not a resolved value.
 */
public abstract class SwitchHolderInjector implements am.b_2<ContrastChecker> {
  public static void injectItem(ContrastChecker instance, ColorContrastHelper item) {
    instance.colorHelper = item;
  }

  public static void injectTheme(ContrastChecker instance, fn.a_2 theme) {
    instance.uiTheme = theme;
  }
}
