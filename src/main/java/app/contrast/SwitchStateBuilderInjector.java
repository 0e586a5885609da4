/*
 * Writes the package-private context and theme fields of a SwitchStateBuilder; its factory calls
 * both right after construction.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class SwitchStateBuilderInjector implements dagger.MembersInjector<SwitchStateBuilder> {
  public static void injectContext(SwitchStateBuilder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(SwitchStateBuilder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
