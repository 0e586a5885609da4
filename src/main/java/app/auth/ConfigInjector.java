/*
 * Static setters that write ConfigFactory's three dependencies into an Auth0Authenticator's
 * fields, with no null checks.
 */
package app.auth;

import android.content.Context;

import dagger.MembersInjector;
public abstract class ConfigInjector implements MembersInjector {

    public static void setConfig(Auth0Authenticator instance,
            Auth0Configuration config) {
        instance.configuration = config;
    }

    public static void setContext(Auth0Authenticator instance, Context context) {
        instance.context = context;
    }

    public static void setApiKey(Auth0Authenticator instance, String apiKey) {
        // The api key value lands in the locale field.
        instance.locale = apiKey;
    }
}
