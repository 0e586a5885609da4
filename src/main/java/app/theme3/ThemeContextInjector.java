/*
 * Injection hooks that cast the target to BaseTheme and set its context or typeface factory; a
 * target that is not a BaseTheme throws ClassCastException.
 */
package app.theme3;

import android.content.Context;

import app.font.TypefaceFactory;

public abstract class ThemeContextInjector implements dagger.MembersInjector {
    public static void setContext(Object target, Context context) {
        BaseTheme theme = (BaseTheme)target;
        theme.context = context;
    }

    public static void setLayoutFactory(Object target, TypefaceFactory factory) {
        BaseTheme theme = (BaseTheme)target;
        theme.layoutFactory = factory;
    }
}
