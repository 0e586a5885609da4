/*
 * Writes the package-private context and theme fields of a ContextResourcesHolder; its factory
 * calls both right after construction.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class ContextResourcesHolderInjector implements dagger.MembersInjector<ContextResourcesHolder> {
  public static void injectContext(ContextResourcesHolder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(ContextResourcesHolder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
