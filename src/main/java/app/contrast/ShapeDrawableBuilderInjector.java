/*
 * Writes the package-private context and theme fields of a ShapeDrawableBuilder; its factory calls
 * both right after construction.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class ShapeDrawableBuilderInjector implements dagger.MembersInjector<ShapeDrawableBuilder> {
  public static void injectContext(ShapeDrawableBuilder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(ShapeDrawableBuilder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
