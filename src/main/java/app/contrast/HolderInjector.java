package app.contrast;

import android.content.Context;

/**
 * Static setters that fill ViewThemeHolder fields after construction; never instantiated.
 */
public abstract class HolderInjector implements am.b_2<ViewThemeHolder> {
  public static void injectContext(ViewThemeHolder instance, Context context) {
    instance.context = context;
  }

  public static void injectProvider(ViewThemeHolder instance, am.a_2 provider) {
    instance.provider = provider;
  }
}
