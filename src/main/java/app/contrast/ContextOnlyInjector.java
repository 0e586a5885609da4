/*
 * Writes a Context straight into a ColorContrastHelper's context field, right after its factory
 * constructs it.
 */
package app.contrast;

import android.content.Context;

public abstract class ContextOnlyInjector implements dagger.MembersInjector<ColorContrastHelper> {
  public static void injectContext(ColorContrastHelper instance, Context context) {
    instance.context = context;
  }
}
