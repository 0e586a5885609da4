package app.config;

import app.plan.UserAccount;

public final class SwitchableSourceProvider implements fn.a_2 {
    private final fn.a_2 userAccountProvider;

    public SwitchableSourceProvider(fn.a_2 userAccountProvider) {
        this.userAccountProvider = userAccountProvider;
    }

    public static SwitchableSourceProvider of(fn.a_2 userAccountProvider) {
        return new SwitchableSourceProvider(userAccountProvider);
    }

    public static UserSession.SwitchableSource create(UserAccount initial) {
        return new UserSession.SwitchableSource(initial);
    }

    @Override
    public UserSession.SwitchableSource get() {
        return create((UserAccount) userAccountProvider.get());
    }
}
