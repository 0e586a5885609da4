/*
 * Writes the package-private context and theme fields of a ButtonStateBuilder; its factory calls
 * both methods right after construction.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class ButtonStateBuilderInjector implements dagger.MembersInjector<ButtonStateBuilder> {
  public static void injectContext(ButtonStateBuilder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(ButtonStateBuilder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
