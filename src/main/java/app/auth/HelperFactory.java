package app.auth;

import fn.a_2;

/**
 * Builds a new AuthTracker per get. It hands over the provider itself, not a value from it.
 */
public final class HelperFactory implements a_2 {
    private final a_2 contextProvider;

    public HelperFactory(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AuthTracker get() {
        AuthTracker instance = newHelper();
        HelperInjector.setProvider(instance, contextProvider);
        return instance;
    }

    public static HelperFactory create(a_2 contextProvider) {
        return new HelperFactory(contextProvider);
    }

    public static AuthTracker newHelper() {
        return new AuthTracker();
    }
}
