/*
 * Sets the Context field that TextStyler reads for resources and screen flags.
 */
package app.render;

import android.content.Context;

import dagger.MembersInjector;

public abstract class TextStylerMembersInjector implements MembersInjector {
    public static void injectContext(TextStyler instance, Context context) {
        instance.context = context;
    }
}
