/*
 * Static setters that write dependencies straight into an AuthenticationAgent's fields, one field
 * per setter. The class is abstract and holds no state, so callers use only its static methods.
 * AuthenticationAgentFactory calls every setter once on each agent it builds. None of the setters
 * checks for null: a null agent throws NullPointerException, and a null dependency is stored as
 * is.
 */
package app.auth;

import dagger.MembersInjector;
import com.calrelor.baselib.common.authentication.AuthenticationAgent;
import com.calrelor.baselib.common.system.PersistentStore;
import com.calrelor.baselib.services.Auth0StatusService;
import com.calrelor.baselib.services.SignInService;
import com.calrelor.baselib.services.SignOutService;
import com.calrelor.baselib.services.SignUpService;
import com.calrelor.baselib.services.ThirdPartyAccountService;

import app.config.ApiConstants;

import javax.inject.Provider;
public abstract class AuthenticationAgentInjector implements MembersInjector {

    /**
     * Stores the Auth0Authenticator in the agent's authenticator field.
     */
    public static void setConfig(AuthenticationAgent instance,
            Auth0Authenticator authenticator) {
        instance.authenticator = authenticator;
    }

    public static void setAuth0Status(AuthenticationAgent instance,
            Auth0StatusService auth0StatusService) {
        instance.auth0StatusService = auth0StatusService;
    }

    public static void setEnvironment(AuthenticationAgent instance,
            ApiConstants environment) {
        instance.environment = environment;
    }

    public static void setPersistentStore(AuthenticationAgent instance,
            PersistentStore persistentStore) {
        instance.persistentStore = persistentStore;
    }

    public static void setSignInService(AuthenticationAgent instance,
            SignInService signInService) {
        instance.signInService = signInService;
    }

    public static void setSignOutService(AuthenticationAgent instance,
            SignOutService signOutService) {
        instance.signOutService = signOutService;
    }

    public static void setSignUpService(AuthenticationAgent instance,
            SignUpService signUpService) {
        instance.signUpService = signUpService;
    }

    public static void setThirdPartyAccountService(
            AuthenticationAgent instance, ThirdPartyAccountService thirdPartyAccountService) {
        instance.thirdPartyAccountService = thirdPartyAccountService;
    }

    /**
     * Stores the provider, not an instance, so the agent decides when to call get on it.
     */
    public static void setAuthProvider(AuthenticationAgent instance,
            Provider authProvider) {
        instance.authProvider = authProvider;
    }
}
