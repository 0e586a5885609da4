/*
 * Holds one int id constant, assigned once in the static initializer.
 */
package app.theme2;

public abstract class ThemeResources {
  public static final int themeStyleId;

  static {
    themeStyleId = 2132148228;
  }
}
