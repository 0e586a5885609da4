/*
 * Provider that builds a fresh TextStyler on each get call, with a Context taken from the wrapped
 * provider.
 */
package app.render;

import android.content.Context;

import javax.inject.Provider;

public final class TextStylerProvider implements Provider {
    private final Provider contextProvider;

    public TextStylerProvider(Provider contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    public static TextStylerProvider of(Provider contextProvider2) {
        return new TextStylerProvider(contextProvider2);
    }

    public static TextStyler create() {
        return new TextStyler();
    }

    @Override
    public TextStyler get() {
        TextStyler instance = create();
        // The context must be set before use; parseSize and getMaxWidthPx both read its resources.
        TextStylerMembersInjector.injectContext(instance, (Context) this.contextProvider.get());
        return instance;
    }
}
