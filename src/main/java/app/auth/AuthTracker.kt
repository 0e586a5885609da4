/*
 * Gathers the context of one failed or cancelled auth attempt through chained with-calls and sends
 * a single analytics event from track. withError must be called before track or isUserCanceled,
 * because error is lateinit and reading it unset throws. Status code 110001, which
 * Auth0Authenticator assigns to a cancelled login, sends a TapCancel event; any other error sends
 * an AuthResult error event with its code, description and message. trackEvent must be injected,
 * and each track call builds its event from a fresh provider instance.
 */
package app.auth

import app.analytics.AnalyticsEvent
import app.analytics.AuthFlowEvent
import app.analytics.AuthProperty
import app.analytics.AuthPropertyValue
import app.analytics.PropertyName
import app.analytics.ScreenId
import app.analytics.ScreenName
import app.analytics.UserActionEvent
import com.calrelor.baselib.model.SmException
import com.calrelor.baselib.utils.ApiErrorHandler
import javax.inject.Provider
class AuthTracker {
    private lateinit var error: Throwable
    private var action: AuthAction = AuthAction.SignIn
    /**
     * Never reassigned, so every event reports Region.US.
     */
    private var authOrigin: Region = Region.US
    private var screen: ScreenId = ScreenName.Landing
    /**
     * Keyed by name, so calling withProperty again with the same name replaces the earlier value.
     */
    private val properties = HashMap<PropertyName, Any>()
    lateinit var trackEvent: Provider<AnalyticsEvent>

    fun withAction(action: AuthAction): AuthTracker {
        this.action = action
        return this
    }

    fun withProperty(name: PropertyName, value: Any): AuthTracker {
        properties[name] = value
        return this
    }

    fun withError(error: Throwable): AuthTracker {
        this.error = error

        return this
    }

    fun withScreen(screen: ScreenId): AuthTracker {
        this.screen = screen

        return this
    }

    /**
     * False whenever getApiError yields null, so an error carrying no ApiError is reported as a
     * failure, not a cancellation.
     */
    fun isUserCanceled(): Boolean {
        val apiError = SmException.getApiError(error)
        return apiError != null && apiError.statusCode == 110001
    }

    fun track() {
        if (isUserCanceled()) {
            trackEvent.get()
                .withEventName(AuthFlowEvent.Auth)
                .withAction(UserActionEvent.TapCancel)
                .withProperty(AuthProperty.AuthAction, action.name)
                .withProperty(AuthProperty.AuthOrigin, authOrigin.name)
                .withProperties(properties)
                .withScreenName(screen)
                .send()
        } else {
            val apiError = SmException.getApiError(error)
            // -1 marks an error with no ApiError.
            val errorCode = apiError?.statusCode ?: -1
            val errorDescription = if (apiError != null) {
                // For exception-type errors, the wrapped exception's localized message is used in
                // place of the API description.
                if (apiError.type == ApiErrorHandler.ErrorType.EXCEPTION_ERROR) {
                    apiError.exception?.localizedMessage
                } else {
                    apiError.description
                }
                } else {
                    null
                }
            val errorMessage = apiError?.message
            trackEvent.get()
                .withEventName(AuthFlowEvent.Auth)
                .withAction(UserActionEvent.AuthResult)
                .withProperty(AuthProperty.AuthResult, AuthPropertyValue.AuthResultError)
                .withProperty(AuthProperty.AuthAction, action.toAuthActionType())
                .withProperty(AuthProperty.AuthOrigin, authOrigin.name)
                .withProperty(AuthProperty.AuthErrorCode, errorCode)
                .withProperty(AuthProperty.AuthErrorDescription, errorDescription ?: AuthPropertyValue.Unknown.label)
                .withProperty(AuthProperty.AuthApiErrorMessage, errorMessage ?: AuthPropertyValue.Unknown.label)
                .withProperties(properties)
                .withScreenName(screen)
                .send()
        }
    }
}
