/*
 * Provides an Auth0Configuration by asking AuthConfigFactory to build one from a Context supplied
 * by the stored context provider.
 */
package app.injection2;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;
import app.auth.Auth0Configuration;

public final class ServiceProvider implements Provider {
    private final AuthConfigFactory module;
    private final Provider contextProvider;

    public ServiceProvider(AuthConfigFactory module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static Auth0Configuration provideService(AuthConfigFactory module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.createAuthConfig(context));
    }

    public static ServiceProvider create(AuthConfigFactory module, Provider contextProvider) {
        return new ServiceProvider(module, contextProvider);
    }

    @Override
    public Auth0Configuration get() {
        // The context provider is queried on every call. The raw cast to Context throws
        // ClassCastException if the provider supplies another type, and a null configuration is
        // rejected with NullPointerException.
        return provideService(module, (Context) contextProvider.get());
    }
}
