/*
 * Writes the package-private context and theme fields of a CircleCheckBuilder; its factory calls
 * both right after construction.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class CircleCheckBuilderInjector implements dagger.MembersInjector<CircleCheckBuilder> {
  public static void injectContext(CircleCheckBuilder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(CircleCheckBuilder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
