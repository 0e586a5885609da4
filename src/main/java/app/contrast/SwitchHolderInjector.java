/*
 * Sets a ContrastChecker's colorHelper field and its uiTheme field, which holds a Provider rather
 * than a resolved value.
 */
package app.contrast;

public abstract class SwitchHolderInjector implements dagger.MembersInjector<ContrastChecker> {
  public static void injectItem(ContrastChecker instance, ColorContrastHelper item) {
    instance.colorHelper = item;
  }

  public static void injectTheme(ContrastChecker instance, javax.inject.Provider theme) {
    instance.uiTheme = theme;
  }
}
