/*
 * Writes the package-private context and theme fields of a ContextThemeHolder; its factory calls
 * both right after construction.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class ContextThemeHolderInjector implements dagger.MembersInjector<ContextThemeHolder> {
  public static void injectContext(ContextThemeHolder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(ContextThemeHolder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
