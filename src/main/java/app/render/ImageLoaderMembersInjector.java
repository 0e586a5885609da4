/*
 * Sets the Context field that ImageLoader reads for Glide and for file access.
 */
package app.render;

import android.content.Context;

import dagger.MembersInjector;

public abstract class ImageLoaderMembersInjector implements MembersInjector {
    public static void injectContext(ImageLoader instance, Context context) {
        instance.context = context;
    }
}
