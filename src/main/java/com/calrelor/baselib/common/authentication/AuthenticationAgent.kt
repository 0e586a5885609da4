package com.calrelor.baselib.common.authentication

import app.auth.Auth0Authenticator
import app.auth.AuthInput
import app.auth.AuthenticationProfile
import app.auth.AuthenticationToken
import app.auth.IdentityProvider
import app.config.ApiConstants
import app.logging.Logger2
import app.plan.Credential
import com.calrelor.baselib.common.system.PersistentStore
import com.calrelor.baselib.services.Auth0StatusService
import com.calrelor.baselib.services.SignInService
import com.calrelor.baselib.services.SignOutService
import com.calrelor.baselib.services.SignUpService
import com.calrelor.baselib.services.ThirdPartyAccountService
import io.reactivex.Observable
import javax.inject.Provider

/**
 * Runs the sign-in flows: the sign-in service's web login gives the tokens, its profile call the
 * user's name and email, the caller's profile check runs next, and the backend then swaps the id
 * token for the app's own credential. Fields are set by AuthenticationAgentInjector.
 */
class AuthenticationAgent {
    lateinit var authenticator: Auth0Authenticator
    lateinit var signInService: SignInService
    lateinit var signUpService: SignUpService
    lateinit var signOutService: SignOutService
    lateinit var persistentStore: PersistentStore
    lateinit var thirdPartyAccountService: ThirdPartyAccountService
    lateinit var authProvider: Provider<*>
    lateinit var auth0StatusService: Auth0StatusService
    lateinit var environment: ApiConstants

    /** The email of the last sign-in, kept in the persistent store. */
    var lastEmail: String?
        get() = persistentStore.lastEmailLoggedIn
        set(value) = persistentStore.setLastEmailLoggedIn(value)

    /** The sign-in service's client id for the region of the last sign-in. */
    val clientId: String
        get() = authenticator.configuration.clientIds[persistentStore.lastAuthOrigin] ?: ""

    val lastAuthType: IdentityProvider
        get() = persistentStore.lastAuthType

    fun signIn(input: AuthInput): Observable<AuthenticationResult> =
        authenticate(input, authenticator.signIn(input), true) { token -> signInService.signIn(token.idToken) }

    fun signUp(input: AuthInput): Observable<AuthenticationResult> =
        authenticate(input, authenticator.signUp(input), false) { token -> signUpService.signUp(token.idToken) }

    /** Clears the credential and revokes the token on the backend; emits true once done. */
    fun signOut(): Observable<Boolean> = signOutService.signOut().map { true }

    private fun authenticate(
        input: AuthInput,
        tokens: Observable<AuthenticationToken>,
        isSignIn: Boolean,
        credential: (AuthenticationToken) -> Observable<Credential>
    ): Observable<AuthenticationResult> =
        tokens.flatMap { token ->
            authenticator.fetchProfile(token.accessToken, input.authOrigin)
                .flatMap { profile -> input.profileObservableProvider?.invoke(profile) ?: Observable.just(profile) }
                .flatMap { profile: AuthenticationProfile ->
                    credential(token).map { cred ->
                        AuthenticationResult.Builder()
                            .setAuthToken(token)
                            .setCredential(cred)
                            .setProfile(profile)
                            .setAuthOrigin(input.authOrigin)
                            .setSignIn(isSignIn)
                            .build(persistentStore)
                    }
                }
        }.doOnError { error ->
            // Errors the caller's filter recognises (the lockout) are expected; others are logged.
            if (input.errorFilter?.invoke(error) != true) Logger2.error(error, "authentication failed")
        }
}
