package app.contrast;

import android.content.Context;

public final class ViewThemeProvider implements fn.a_2 {
    private final fn.a_2 contextProvider;

    private final fn.a_2 provider;

    public ViewThemeProvider(fn.a_2 contextProvider, fn.a_2 provider) {
        this.contextProvider = contextProvider;
        this.provider = provider;
    }

    public static ViewThemeProvider create(fn.a_2 contextProvider, fn.a_2 provider) {
        return new ViewThemeProvider(contextProvider, provider);
    }

    public static ViewThemeHolder newInstance() {
        return new ViewThemeHolder();
    }

    @Override
    public ViewThemeHolder get() {
        ViewThemeHolder instance = newInstance();
        HolderInjector.setContext(instance, (Context) contextProvider.get());
        HolderInjector.setProvider(instance, bm.b_2.a(provider));
        return instance;
    }
}
