/*
 * Provider that builds a fresh ImageLoader on each get call, with a Context taken from the wrapped
 * provider.
 */
package app.render;

import android.content.Context;

import javax.inject.Provider;

public final class ImageLoaderProvider implements Provider {
    private final Provider contextProvider;

    public ImageLoaderProvider(Provider contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    public static ImageLoaderProvider of(Provider contextProvider2) {
        return new ImageLoaderProvider(contextProvider2);
    }

    public static ImageLoader create() {
        return new ImageLoader();
    }

    @Override
    public ImageLoader get() {
        ImageLoader instance = create();
        // The context must be set before loading; loadFromGlide and loadFromResource both read it.
        ImageLoaderMembersInjector.injectContext(instance, (Context) this.contextProvider.get());
        return instance;
    }
}
