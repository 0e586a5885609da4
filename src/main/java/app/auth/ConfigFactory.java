package app.auth;

import android.content.Context;

import fn.a_2;

/**
 * Builds a fresh Auth0Authenticator on every get and fills it from the three providers.
 */
public final class ConfigFactory implements a_2 {
    private final a_2 configProvider;

    private final a_2 contextProvider;

    private final a_2 apiKeyProvider;

    public ConfigFactory(a_2 configProvider,
            a_2 contextProvider, a_2 apiKeyProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.apiKeyProvider = apiKeyProvider;
    }

    @Override
    public Auth0Authenticator get() {
        Auth0Authenticator instance = newConfig();
        // Provider results are cast, so a provider of the wrong type fails here with
        // ClassCastException.
        ConfigInjector.setConfig(instance, (Auth0Configuration) configProvider.get());
        ConfigInjector.setContext(instance, (Context) contextProvider.get());
        ConfigInjector.setApiKey(instance, (String) apiKeyProvider.get());
        return instance;
    }

    public static ConfigFactory create(a_2 configProvider,
            a_2 contextProvider, a_2 apiKeyProvider) {
        return new ConfigFactory(configProvider, contextProvider, apiKeyProvider);
    }

    public static Auth0Authenticator newConfig() {
        return new Auth0Authenticator();
    }
}
