/*
 * Builds a new AuthenticationAgent on every get call and fills it field by field through
 * AuthenticationAgentInjector's static setters. Each of the nine providers held by the factory
 * supplies one dependency. Eight are asked for a value once per get, while authProvider is handed
 * over as the provider itself. The casts in get tie each provider to a type, so a provider that
 * yields the wrong kind of object throws ClassCastException only when an agent is built, not when
 * the factory is created.
 */
package app.auth;

import com.calrelor.baselib.common.authentication.AuthenticationAgent;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.services.Auth0StatusService;
import com.calrelor.baselib.services.SignInService;
import com.calrelor.baselib.services.SignOutService;
import com.calrelor.baselib.services.SignUpService;
import com.calrelor.baselib.services.ThirdPartyAccountService;

import app.config.ApiConstants;

import javax.inject.Provider;
public final class AuthenticationAgentFactory implements Provider {
    /**
     * Yields the Auth0Authenticator that setConfig stores in the agent.
     */
    private final Provider configProvider;

    private final Provider signInServiceProvider;

    private final Provider signUpServiceProvider;

    private final Provider signOutServiceProvider;

    private final Provider persistentStoreProvider;

    private final Provider thirdPartyAccountServiceProvider;

    /**
     * Never asked for a value here; the agent keeps this provider and can call get on it itself.
     */
    private final Provider authProvider;

    private final Provider auth0StatusServiceProvider;

    private final Provider environmentProvider;

    /**
     * All nine parameters share type Provider, so a swapped argument compiles. It fails only when get
     * casts the provider's result.
     */
    public AuthenticationAgentFactory(Provider configProvider,
            Provider signInServiceProvider, Provider signUpServiceProvider,
            Provider signOutServiceProvider, Provider persistentStoreProvider,
            Provider thirdPartyAccountServiceProvider, Provider authProvider,
            Provider auth0StatusServiceProvider, Provider environmentProvider) {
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
        // A fresh agent per call, so agents built by one factory share nothing except what the
        // providers return.
        AuthenticationAgent instance = newAgent();
        AuthenticationAgentInjector.setConfig(instance, (Auth0Authenticator) configProvider.get());
        AuthenticationAgentInjector.setSignInService(instance, (SignInService) signInServiceProvider.get());
        AuthenticationAgentInjector.setSignUpService(instance, (SignUpService) signUpServiceProvider.get());
        AuthenticationAgentInjector.setSignOutService(instance, (SignOutService) signOutServiceProvider.get());
        AuthenticationAgentInjector.setPersistentStore(instance, (PersistentStore) persistentStoreProvider.get());
        AuthenticationAgentInjector.setThirdPartyAccountService(instance, (ThirdPartyAccountService) thirdPartyAccountServiceProvider.get());
        AuthenticationAgentInjector.setAuthProvider(instance, authProvider);
        AuthenticationAgentInjector.setAuth0Status(instance, (Auth0StatusService) auth0StatusServiceProvider.get());
        // Each setter writes a separate field, so the order of these calls does not change the
        // result.
        AuthenticationAgentInjector.setEnvironment(instance, (ApiConstants) environmentProvider.get());
        return instance;
    }

    /**
     * Static entry point equivalent to the constructor; arguments must come in the same order.
     */
    public static AuthenticationAgentFactory create(Provider configProvider,
            Provider signInServiceProvider, Provider signUpServiceProvider,
            Provider signOutServiceProvider, Provider persistentStoreProvider,
            Provider thirdPartyAccountServiceProvider, Provider authProvider,
            Provider auth0StatusServiceProvider, Provider environmentProvider) {
        return new AuthenticationAgentFactory(configProvider, signInServiceProvider, signUpServiceProvider, signOutServiceProvider, persistentStoreProvider, thirdPartyAccountServiceProvider, authProvider, auth0StatusServiceProvider, environmentProvider);
    }

    /**
     * Creates an empty agent with no dependencies set; a caller using it directly must set each
     * field through AuthenticationAgentInjector.
     */
    public static AuthenticationAgent newAgent() {
        return new AuthenticationAgent();
    }
}
