/*
 * Runs sign-in and sign-up: each starts an authentication Observable from UserSessionService, then
 * fetches the user profile, copies the authenticated email into it if it differs, and emits a
 * navigation state carrying the user data. Progress goes to three BehaviorSubjects that start as
 * Empty, one per action plus a shared profile status. Shown errors go to errorSubject and the
 * final outcome to navigationSubject, which the fragment subscribes to. Analytics events are sent
 * on each tap, on each auth result or auth error, and on final success.
 */
package app.maintenance

import android.app.Activity
import app.analytics.AnalyticsEvent
import app.analytics.AuthFlowEvent
import app.analytics.AuthProperty
import app.analytics.AuthPropertyValue
import app.analytics.ScreenName
import app.analytics.UserActionEvent
import app.auth.AuthAction
import app.auth.AuthTracker
import app.ext.addToContainer
import app.ext.applySchedulers
import app.ext.bindLoadStatus
import app.ext.subscribeWithErrorMapping
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.tracking.AnalyticsScreen
import app.tracking.AuthStatus
import com.calrelor.baselib.common.authentication.AuthenticationResult
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.SignInEvent
import javax.inject.Provider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.logging.Logger2

class SignInViewModel(
    val client: UserSessionService,
    private val eventSink: AnalyticsScreen?,
    private val analyticsHandler: AnalyticsTracker,
    private val trackEvent: Provider<AnalyticsEvent>,
    private val authErrorEvent: Provider<AuthTracker>
) : NullableStringSource {

    /**
     * Sealed with a single case, so callers' when expressions over it are exhaustive.
     */
    sealed class AuthOutcome {
        class AuthenticatedOutcome(
            val userData: UserData,
            val isExistingUser: Boolean
        ) : AuthOutcome()
    }

    override fun reset() {
        // nothing to reset
    }

    /**
     * PublishSubjects drop values emitted while nothing is subscribed, unlike the BehaviorSubjects
     * below, which replay their latest state to a new subscriber.
     */
    val errorSubject: PublishSubject<ViewState> = PublishSubject.create()
    val signInStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())
    val signUpStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())
    val profileLoadStatus: BehaviorSubject<ViewState> = BehaviorSubject.createDefault(ViewState.Empty())
    val navigationSubject: PublishSubject<PresentationState> = PublishSubject.create()

    private val disposeBag = CompositeDisposable()

    init {
        reset()
    }

    fun signIn(activity: Activity) {
        Logger2.debug("Sign In button tapped")
        analyticsHandler.sendEvent(
            SignInEvent.SignInOverview,
            eventSink,
            SignInEvent.SignInAction.SignInTapSignIn()
        )

        // With no remembered email an empty string is passed to the client rather than null.
        val lastUsedEmail = client.lastEmailLoggedIn() ?: ""
        authenticate(client.signIn(activity, lastUsedEmail), signInStatus, AuthAction.SignIn)
    }

    fun signUp(activity: Activity) {
        Logger2.debug("Create account button tapped")
        analyticsHandler.sendEvent(
            SignInEvent.SignInOverview,
            eventSink,
            SignInEvent.SignInAction.SignInTapSignUp()
        )
        this.authenticate(client.signUp(activity), signUpStatus, AuthAction.SignUp)
    }

    /**
     * The chain runs auth result, then profile fetch, then optional profile update, and ends in a
     * Pair of user data and auth result; both status subjects follow the chain, and the error
     * handler resets them to Empty.
     */
    private fun authenticate(
        authenticateSource: Observable<AuthenticationResult>,
        bindStatusTo: BehaviorSubject<ViewState>,
        authAction: AuthAction
    ) {
        // The tracking hooks sit before the flatMaps, so they see only the authentication step;
        // failures of the profile fetch or update are not reported as auth errors.
        authenticateSource
            .doOnNext { authResult ->
                trackAuthResult(authResult, authAction)
            }
            .doOnError { error ->
                trackAuthError(error, authAction)
            }
            .flatMap { authenticationResult ->
                // do the api call to sync profile
                client.getUserProfile(true)
                    .map { userData ->
                        Pair(userData, authenticationResult)
                    }
            }
            .flatMap {
                val (userData, authenticationResult) = it
                // update the profile if the email is different
                if (authenticationResult.profile.email != userData.email) {
                    userData.email = authenticationResult.profile.email
                    client.updateUserProfile(userData)
                } else {
                    Observable.just(userData)
                }.map { newUserData ->
                    // merge profile data and authentication data
                    Pair(newUserData, authenticationResult)
                }
            }
            .applySchedulers()
            .bindLoadStatus(
                loadStatus = profileLoadStatus,
                skipNextLoading = true,
                showError = false
            )
            .bindLoadStatus(
                loadStatus = bindStatusTo,
                skipNextLoading = true,
                showError = false
            )
            .subscribeWithErrorMapping(
                next = { successful ->
                    val (userData, authenticationResult) = successful
                    trackAndNavigate(userData, authenticationResult)
                },
                onError = { mpaError ->
                    var errorHasBeenHandled = true
                    when (mpaError.errorCode()) {
                        // Code 110001 is kept out of errorSubject, so the user sees no message for
                        // it.
                        110001 -> {
                            // do not show error message to the user
                            errorHasBeenHandled = false
                        }

                        // For 419 the client's onDeleteUser runs and the error is still shown.
                        419 -> {
                            client.onDeleteUser()
                        }
                    }
                    if (errorHasBeenHandled) {
                        // After the error is shown or skipped, every error resets both status
                        // subjects to Empty, which stops the spinner and re-enables the buttons.
                        errorSubject.onNext(ViewState.Error(mpaError))
                    }
                    bindStatusTo.onNext(ViewState.Empty())
                    profileLoadStatus.onNext(ViewState.Empty())
                }
            )
            .addToContainer(disposeBag)
    }

    private fun buildNavigateResult(
        isExistingUser: Boolean,
        userData: UserData
    ): PresentationState.Styled {
        // isExistingUser here is the auth result's isSignIn flag passed in by trackAndNavigate.
        return PresentationState.Styled(
            PresentationStyle.Compact(),
            AuthOutcome.AuthenticatedOutcome(userData, isExistingUser)
        )
    }

    private fun trackAndNavigate(userData: UserData, authenticationResult: AuthenticationResult) {
        // isSignIn true reports an existing-user action and false a new-user action; the same flag
        // becomes isExistingUser in the navigation outcome.
        val actionType: AuthStatus.ActionTypeProperty =
            if (authenticationResult.isSignIn) {
                AuthStatus.ActionTypeProperty.ExistingActionType()
            } else {
                AuthStatus.ActionTypeProperty.NewActionType()
            }

        analyticsHandler.sendEvent(
            AuthStatus.Authenticated,
            eventSink,
            AuthStatus.AuthMethodProperty.CalreLorAuthMethod(),
            actionType
        )

        navigationSubject.onNext(buildNavigateResult(authenticationResult.isSignIn, userData))
    }

    private fun trackAuthResult(
        authenticationResult: AuthenticationResult,
        authAction: AuthAction
    ) {
        // A fresh event builder is taken from the Provider for every auth result, so properties
        // from earlier attempts do not carry over.
        trackEvent
            .get()
            .withEventName(AuthFlowEvent.Auth)
            .withAction(UserActionEvent.AuthResult)
            .withProperty(AuthProperty.AuthResult, AuthPropertyValue.AuthResultSuccess)
            .withProperty(AuthProperty.AuthAction, authAction.name)
            .withProperty(AuthProperty.AuthType, authenticationResult.authType.label)
            .withScreenName(ScreenName.Landing)
            .send()
    }

    private fun trackAuthError(error: Throwable, authAction: AuthAction) {
        val tracker = authErrorEvent.get()
        // When the client's filterOutMinTimeAuthError returns true for this error, an extra
        // AuthReason property is set before the common fields; otherwise the event carries only
        // error, action and screen.
        if (client.filterOutMinTimeAuthError(error)) {
            tracker.withProperty(
                AuthProperty.AuthReason,
                "Authentication Blocked Logout Policy"
            )
        }
        tracker
            .withError(error)
            .withAction(authAction)
            .withScreen(ScreenName.Landing)
            .track()
    }
}
