/*
 * Writes a Context into the context field of an IconDrawableProvider during injection.
 */
package app.contrast;

import android.content.Context;

public abstract class AbstractViewThemeInjector implements dagger.MembersInjector {
    public static void setContext(final IconDrawableProvider instance, final Context context) {
        instance.context = context;
    }
}
