/*
 * Creates a new AuthTracker on each get and gives it the context provider itself, not a value from
 * it, through HelperInjector.
 */
package app.auth;

import javax.inject.Provider;
public final class HelperFactory implements Provider {
    private final Provider contextProvider;

    public HelperFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AuthTracker get() {
        AuthTracker instance = newHelper();
        HelperInjector.setProvider(instance, contextProvider);
        return instance;
    }

    public static HelperFactory create(Provider contextProvider) {
        return new HelperFactory(contextProvider);
    }

    /**
     * Bare tracker with no provider set.
     */
    public static AuthTracker newHelper() {
        return new AuthTracker();
    }
}
