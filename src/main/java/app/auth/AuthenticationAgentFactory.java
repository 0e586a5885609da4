package app.auth;

import com.calrelor.baselib.common.authentication.AuthenticationAgent;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.services.Auth0StatusService;
import com.calrelor.baselib.services.SignInService;
import com.calrelor.baselib.services.SignOutService;
import com.calrelor.baselib.services.SignUpService;
import com.calrelor.baselib.services.ThirdPartyAccountService;

import app.config.ApiConstants;

import fn.a_2;

/**
 * Builds a new AuthenticationAgent on every get and injects nine dependencies into it, so no
 * instance is shared between calls.
 */
public final class AuthenticationAgentFactory implements a_2 {
    private final a_2 configProvider;

    private final a_2 signInServiceProvider;

    private final a_2 signUpServiceProvider;

    private final a_2 signOutServiceProvider;

    private final a_2 persistentStoreProvider;

    private final a_2 thirdPartyAccountServiceProvider;

    private final a_2 authProvider;

    private final a_2 auth0StatusServiceProvider;

    private final a_2 environmentProvider;

    /**
     * All nine parameters share type a_2, so a swapped argument compiles. It fails only when get
     * casts the provider's result.
     */
    public AuthenticationAgentFactory(a_2 configProvider,
            a_2 signInServiceProvider, a_2 signUpServiceProvider,
            a_2 signOutServiceProvider, a_2 persistentStoreProvider,
            a_2 thirdPartyAccountServiceProvider, a_2 authProvider,
            a_2 auth0StatusServiceProvider, a_2 environmentProvider) {
        this.configProvider = configProvider;
        this.signInServiceProvider = signInServiceProvider;
        this.signUpServiceProvider = signUpServiceProvider;
        this.signOutServiceProvider = signOutServiceProvider;
        this.persistentStoreProvider = persistentStoreProvider;
        this.thirdPartyAccountServiceProvider = thirdPartyAccountServiceProvider;
        this.authProvider = authProvider;
        this.auth0StatusServiceProvider = auth0StatusServiceProvider;
        this.environmentProvider = environmentProvider;
    }

    @Override
    public AuthenticationAgent get() {
        AuthenticationAgent instance = newAgent();
        // Each get() result is cast to its expected type. A provider of another type throws
        // ClassCastException here, not at construction.
        AuthenticationAgentInjector.setConfig(instance, (Auth0Authenticator) configProvider.get());
        AuthenticationAgentInjector.setSignInService(instance, (SignInService) signInServiceProvider.get());
        AuthenticationAgentInjector.setSignUpService(instance, (SignUpService) signUpServiceProvider.get());
        AuthenticationAgentInjector.setSignOutService(instance, (SignOutService) signOutServiceProvider.get());
        AuthenticationAgentInjector.setPersistentStore(instance, (PersistentStore) persistentStoreProvider.get());
        AuthenticationAgentInjector.setThirdPartyAccountService(instance, (ThirdPartyAccountService) thirdPartyAccountServiceProvider.get());
        // Unlike every other dependency, authProvider is passed as the provider itself,
        // unresolved. Each get therefore calls eight providers once and this one not at all.
        AuthenticationAgentInjector.setAuthProvider(instance, authProvider);
        AuthenticationAgentInjector.setAuth0Status(instance, (Auth0StatusService) auth0StatusServiceProvider.get());
        AuthenticationAgentInjector.setEnvironment(instance, (ApiConstants) environmentProvider.get());
        return instance;
    }

    public static AuthenticationAgentFactory create(a_2 configProvider,
            a_2 signInServiceProvider, a_2 signUpServiceProvider,
            a_2 signOutServiceProvider, a_2 persistentStoreProvider,
            a_2 thirdPartyAccountServiceProvider, a_2 authProvider,
            a_2 auth0StatusServiceProvider, a_2 environmentProvider) {
        // Argument order must match the constructor exactly. Nothing in the types catches a mix-up
        // between providers.
        return new AuthenticationAgentFactory(configProvider, signInServiceProvider, signUpServiceProvider, signOutServiceProvider, persistentStoreProvider, thirdPartyAccountServiceProvider, authProvider, auth0StatusServiceProvider, environmentProvider);
    }

    public static AuthenticationAgent newAgent() {
        return new AuthenticationAgent();
    }
}
