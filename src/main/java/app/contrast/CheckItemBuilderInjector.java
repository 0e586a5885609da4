/*
 * Writes the package-private context and theme fields of a CheckItemBuilder; used by its factory
 * after construction.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class CheckItemBuilderInjector implements dagger.MembersInjector<CheckItemBuilder> {
  public static void injectContext(CheckItemBuilder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(CheckItemBuilder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
