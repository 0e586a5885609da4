/*
 * Writes the package-private context and theme fields of a CalendarTimeItemBuilder; its factory
 * calls both right after constructing the object.
 */
package app.contrast;

import android.content.Context;
import app.survey.ThemeProvider;

public abstract class CalendarTimeItemBuilderInjector implements dagger.MembersInjector<CalendarTimeItemBuilder> {
  public static void injectContext(CalendarTimeItemBuilder instance, Context context) {
    instance.context = context;
  }

  public static void injectTheme(CalendarTimeItemBuilder instance, ThemeProvider theme) {
    instance.theme = theme;
  }
}
