/*
 * Sets the context and dagger.Lazy provider fields of a ViewThemeHolder; the Lazy is stored
 * unresolved, so its value is fetched only when the holder asks.
 */
package app.contrast;

import android.content.Context;

public abstract class HolderInjector implements dagger.MembersInjector<ViewThemeHolder> {
  public static void injectContext(ViewThemeHolder instance, Context context) {
    instance.context = context;
  }

  public static void injectProvider(ViewThemeHolder instance, dagger.Lazy provider) {
    instance.provider = provider;
  }
}
