/*
 * Runs the Auth0 hosted web login for sign-in and sign-up, fetches the user profile, and exposes
 * both as RxJava Observables. signIn and signUp call buildWebAuth, which creates a per-region
 * Auth0 client and fills in the login parameters; createAuthObservable then starts the web flow
 * when subscribed. LoginCallback and ProfileCallback pass each result to the emitter, or turn a
 * failure into an SmException through toSmException. The context, locale and configuration must be
 * assigned before any call, because the login parameters, the region lookups and the error texts
 * all read them.
 */
package app.auth

import android.app.Activity
import android.content.Context
import app.config.ThreadInfo
import app.logging.Logger2
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.CustomTabsOptions
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.request.DefaultClient
import com.auth0.android.result.Credentials
import com.auth0.android.result.UserProfile
import com.calrelor.baselib.common.system.EnvironmentConfig
import com.calrelor.baselib.model.ApiError
import com.calrelor.baselib.model.SmException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
class Auth0Authenticator {
    /**
     * Read only by toSmException to load the localized error texts, so it must be set before any
     * login or profile request can fail.
     */
    lateinit var context: Context
    /**
     * Sent as sm.locale on every web login; buildWebAuth throws
     * UninitializedPropertyAccessException if it is unset.
     */
    lateinit var locale: String
    /**
     * Supplies the callback scheme and the per-region client IDs and domains; a region missing
     * from either map makes the !! lookups throw NullPointerException.
     */
    lateinit var configuration: Auth0Configuration


    /**
     * A nested, not inner, class, so it is handed the authenticator to reach the private
     * toSmException; on success it emits exactly one token and then completes.
     */
    private class LoginCallback(private val emitter: ObservableEmitter<AuthenticationToken>, private val authenticator: Auth0Authenticator) : Callback<Credentials, AuthenticationException> {
        override fun onSuccess(credentials: Credentials) {
            Logger2.debug("Auth0 - auth successful ${ThreadInfo.describeCurrentThread()}")
            // The two-argument constructor derives the identity provider from the ID token, so an
            // unparseable token yields IdentityProvider.None rather than an error.
            val cc = AuthenticationToken(credentials.idToken, credentials.accessToken)
            emitter.onNext(cc)
            emitter.onComplete()
        }

        override fun onFailure(exception: AuthenticationException) {
            emitter.onError(authenticator.toSmException(exception))
        }
    }

    /**
     * Mirrors LoginCallback for the userinfo request, but also logs failures at error level before
     * emitting the mapped SmException.
     */
    private class ProfileCallback(private val emitter: ObservableEmitter<AuthenticationProfile>, private val authenticator: Auth0Authenticator) : Callback<UserProfile, AuthenticationException> {
        override fun onSuccess(credentials: UserProfile) {
            Logger2.debug("Auth0 - profile retrieved, ${ThreadInfo.describeCurrentThread()}")
            // Both fields may be absent from the profile, so AuthenticationProfile keeps them
            // nullable.
            val cc = AuthenticationProfile(credentials.givenName, credentials.email)
            emitter.onNext(cc)
            emitter.onComplete()
        }

        override fun onFailure(exception: AuthenticationException) {
            Logger2.error(exception, "Auth0 - Error on retrieving profile ${ThreadInfo.describeCurrentThread()}")
            emitter.onError(authenticator.toSmException(exception))
        }
    }


    fun signIn(input: AuthInput): Observable<AuthenticationToken> {
        val webAuth = buildWebAuth(AuthAction.SignIn, input)
        return createAuthObservable(input.activity, webAuth)
    }

    /**
     * Differs from signIn only in the action, which adds sm.show=sign-up so the hosted page opens
     * on registration.
     */
    fun signUp(input: AuthInput): Observable<AuthenticationToken> {
        val webAuth = buildWebAuth(AuthAction.SignUp, input)
        return createAuthObservable(input.activity, webAuth)
    }

    /**
     * The builder is created once, when signIn or signUp is called, but start runs on every
     * subscription; each subscription therefore opens a new web login with the same parameters,
     * including the same nonce.
     */
    private fun createAuthObservable(activity: Activity, builder: WebAuthProvider.Builder): Observable<AuthenticationToken> =
        Observable.create { emitter: ObservableEmitter<AuthenticationToken> ->
            Logger2.debug("Auth0 - authenticate request ${ThreadInfo.describeCurrentThread()}")
            builder.start(activity, LoginCallback(emitter, this@Auth0Authenticator))
        }

    /**
     * Example: SignUp with app "a", no email or connection and locale "en" gives nonce,
     * prompt=login, sm.app=a, sm.sso=hide, sm.show=sign-up and sm.locale=en.
     */
    private fun buildWebAuth(action: AuthAction, input: AuthInput): WebAuthProvider.Builder {
        val account = createAuth0Client(input.authOrigin)
        val builder = WebAuthProvider.login(account)
            .withScope("openid profile email")
            .withScheme(configuration.scheme)
            .withCustomTabsOptions(buildAuthOptions())
        val authConnection = input.authConnection
        // When no connection is set, no connection is passed to the builder at all.
        if (authConnection != null) {
            builder.withConnection(authConnection)
        }

        val params = mutableMapOf<String, String>(
            "nonce" to SignatureUtil.generateNonce()
        )
        // Under the OpenID Connect prompt=login rule, the server asks for credentials again even
        // when a session already exists.
        params[ "prompt"] = "login"
        input.app?.let {
            params["sm.app"] = it
        }
        // Hide the SSO indicator in the web portion of authentication.
        params["sm.sso"] = "hide"
        if (action == AuthAction.SignUp) {
            // force displaying sign-up web page instead of default sign-in.
            params["sm.show"] = "sign-up"
        }
        // propagate user's email to the signup process
        input.email?.let {
            params["sm.email"] = it
        }
        params["sm.locale"] = locale
        Logger2.debug("Auth0 - buildWebAuth, action: $action, params: $params ${ThreadInfo.describeCurrentThread()}")
        builder.withParameters(params)
        return builder
    }

    /**
     * Custom tab that shows the page title in its toolbar.
     */
    private fun buildAuthOptions(): CustomTabsOptions {
        return CustomTabsOptions
            .newBuilder()
            .showTitle(true)
            .build()
    }

    /**
     * Maps the Auth0 error code to a status code, a localized description and a friendly flag.
     * Example: "access_denied" gives 110004, friendly true, and errorCode "<description> ::
     * errorCode - access_denied". Only a cancellation is non-friendly and logged at debug level;
     * every other code is logged as an error.
     */
    private fun toSmException(ex: AuthenticationException): SmException {
        val apiError: ApiError
        val statusCode: Int
        val errorCode: String?
        val errorDescription: String?
        val friendlyDescription: Boolean
        when (ex.getCode()) {
            "a0.authentication_canceled" -> {
                // AuthTracker.isUserCanceled tests for exactly this status code.
                statusCode = 110001
                Logger2.debug("Auth0 - error during auth, code: ${ex.getCode()} ${ThreadInfo.describeCurrentThread()}")
                errorDescription = context.getString(com.calrelor.rewards.R.string.auth0_user_canceled_err)
                errorCode = "${ex.getDescription()} :: errorCode - ${ex.getCode()}"
                friendlyDescription = false
            }
            "access_denied" -> {
                statusCode = 110004
                Logger2.error(ex, "Auth0 - error during auth, code: ${ex.getCode()} ${ThreadInfo.describeCurrentThread()}")
                errorDescription = context.getString(com.calrelor.rewards.R.string.auth0_access_denied_err)
                errorCode = "${ex.getDescription()} :: errorCode - ${ex.getCode()}"
                friendlyDescription = true
            }
            "a0.browser_not_available" -> {
                statusCode = 110003
                Logger2.error(ex, "Auth0 - error during auth, code: ${ex.getCode()} ${ThreadInfo.describeCurrentThread()}")
                errorDescription = context.getString(com.calrelor.rewards.R.string.auth0_browser_err)
                errorCode = "${ex.getDescription()} :: errorCode - ${ex.getCode()}"
                friendlyDescription = true
            }
            else -> {
                // Fallback for every code not matched above.
                statusCode = 110000
                Logger2.error(ex, "Auth0 - error during auth, code: ${ex.getCode()} ${ThreadInfo.describeCurrentThread()}")
                errorDescription = context.getString(com.calrelor.rewards.R.string.auth0_err)
                errorCode = "${ex.getDescription()} :: errorCode - ${ex.getCode()}"
                friendlyDescription = true
            }
        }
        apiError = ApiError.Builder()
            .setDescriptionAndSuggestion(errorDescription, "")
            .setFriendly(friendlyDescription)
            .setApiError(statusCode, errorCode)
            .build()
        // The Auth0 exception is kept as the cause, so callers can still reach the original error.
        return SmException(apiError).apply { initCause(ex) }
    }

    /**
     * Builds a new Auth0 client on every call, once per login builder and once per profile fetch;
     * test builds also get network logging and log the client id and domain.
     */
    private fun createAuth0Client(region: Region): Auth0 {
        val accounts = Auth0(region.getClientId(), getDomain(region))
        if (EnvironmentConfig.instance.isTestBuild) {
            // log network traffic in test builds
            accounts.networkingClient = DefaultClient(enableLogging = true)
            Logger2.debug("Auth0 - client id: ${accounts.clientId}, domain: ${accounts.getDomainUrl()}")
        }
        return accounts
    }

    private fun getDomain(region: Region): String = configuration.domains[region]!!

    /**
     * A member extension, so it can only be called where an Auth0Authenticator is the receiver in
     * scope.
     */
    fun Region.getClientId(): String = configuration.clientIds[this]!!

    /**
     * Calls the userinfo endpoint on the domain configured for authOrigin; like login, the request
     * runs anew on each subscription.
     */
    fun fetchProfile(accessToken: String, authOrigin: Region): Observable<AuthenticationProfile> =
    Observable.create { emitter: ObservableEmitter<AuthenticationProfile> ->
        Logger2.debug("Auth0 - retrieve profile, authOrigin: $authOrigin, ${ThreadInfo.describeCurrentThread()}")
        AuthenticationAPIClient(createAuth0Client(authOrigin))
            .userInfo(accessToken)
            .start(ProfileCallback(emitter, this@Auth0Authenticator))
    }

    companion object

}
