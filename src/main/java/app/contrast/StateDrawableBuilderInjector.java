/*
 * Writes the package-private context and theme fields of a StateDrawableBuilder; its factory calls
 * both right after construction.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class StateDrawableBuilderInjector implements dagger.MembersInjector<StateDrawableBuilder> {
  public static void injectContext(StateDrawableBuilder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(StateDrawableBuilder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
