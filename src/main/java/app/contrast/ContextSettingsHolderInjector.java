/*
 * Writes the package-private context and theme fields of a ContextSettingsHolder; its factory
 * calls both right after construction.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class ContextSettingsHolderInjector implements dagger.MembersInjector<ContextSettingsHolder> {
  public static void injectContext(ContextSettingsHolder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(ContextSettingsHolder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
