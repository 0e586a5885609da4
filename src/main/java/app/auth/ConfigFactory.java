/*
 * Creates a new Auth0Authenticator on each get and fills its configuration, context and api-key
 * fields from three providers through ConfigInjector. Because of the casts, a provider yielding
 * the wrong type fails with ClassCastException only when get runs.
 */
package app.auth;

import android.content.Context;

import javax.inject.Provider;
public final class ConfigFactory implements Provider {
    private final Provider configProvider;

    private final Provider contextProvider;

    private final Provider apiKeyProvider;

    public ConfigFactory(Provider configProvider,
            Provider contextProvider, Provider apiKeyProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.apiKeyProvider = apiKeyProvider;
    }

    @Override
    public Auth0Authenticator get() {
        Auth0Authenticator instance = newConfig();
        ConfigInjector.setConfig(instance, (Auth0Configuration) configProvider.get());
        ConfigInjector.setContext(instance, (Context) contextProvider.get());
        ConfigInjector.setApiKey(instance, (String) apiKeyProvider.get());
        return instance;
    }

    public static ConfigFactory create(Provider configProvider,
            Provider contextProvider, Provider apiKeyProvider) {
        return new ConfigFactory(configProvider, contextProvider, apiKeyProvider);
    }

    /**
     * Returns a bare authenticator with no fields set.
     */
    public static Auth0Authenticator newConfig() {
        return new Auth0Authenticator();
    }
}
