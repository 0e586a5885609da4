/*
 * Injection factory that builds a new UserSession.SwitchableSource per get(). Its starting account
 * comes from the user account provider and also becomes its permanent fallback.
 */
package app.config;

import javax.inject.Provider;

import app.plan.UserAccount;

public final class SwitchableSourceProvider implements Provider {
    private final Provider userAccountProvider;

    public SwitchableSourceProvider(Provider userAccountProvider) {
        this.userAccountProvider = userAccountProvider;
    }

    public static SwitchableSourceProvider of(Provider userAccountProvider) {
        return new SwitchableSourceProvider(userAccountProvider);
    }

    /**
     * Passing null makes both the current and the fallback account null.
     */
    public static UserSession.SwitchableSource create(UserAccount initial) {
        return new UserSession.SwitchableSource(initial);
    }

    @Override
    public UserSession.SwitchableSource get() {
        return create((UserAccount) userAccountProvider.get());
    }
}
