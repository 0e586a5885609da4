package app.injection2;

import android.content.Context;
import app.auth.Auth0Configuration;

/**
 * get() fetches a context from the provider again and calls createAuthConfig with it on every
 * call.
 */
public final class ServiceProvider implements fn.a_2 {
    private final AuthConfigFactory module;
    private final fn.a_2 contextProvider;

    public ServiceProvider(AuthConfigFactory module, fn.a_2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static Auth0Configuration provideService(AuthConfigFactory module, Context context) {
        return (Auth0Configuration) bm.c_2.d(module.createAuthConfig(context));
    }

    public static ServiceProvider create(AuthConfigFactory module, fn.a_2 contextProvider) {
        return new ServiceProvider(module, contextProvider);
    }

    @Override
    public Auth0Configuration get() {
        return provideService(module, (Context) contextProvider.get());
    }
}
