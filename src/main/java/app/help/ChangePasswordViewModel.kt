/*
 * Changes the signed-in user's password. The screen writes both fields into the currentPassword
 * and newPassword subjects. submitPasswordChange reads their values at call time and passes them
 * to updatePassword. updatePassword needs the email from userData and sends it with the client's
 * authentication client id. On success it tracks the change and emits PresentationState.Empty. On
 * failure it turns the HTTP status and API error code into a string resource on loadStatus.
 */
package app.help

import app.ext.addToContainer
import app.ext.bindLoadStatus
import app.ext.subscribeIoObserveMain
import app.ext.subscribeWithErrorMapping
import app.logging.Logger2
import app.survey3.ApiExceptionMapper
import app.survey3.PresentationState
import app.tracking.AnalyticsScreen
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.MeEvent
import com.calrelor.rewards.R
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the current and new password as subjects and submits them through client.changePassword.
 * Failures are reported as ViewState.Error on loadStatus.
 */
class ChangePasswordViewModel(
    private val client: UserSessionService,
    private val screen: AnalyticsScreen?,
    private var userData: UserData,
    val analytics: AnalyticsTracker
) : NullableStringSource
{

    // Starts as an empty string, so the subject always has a value to read, even before the user
    // types.
    val currentPassword: BehaviorSubject<String>
    val newPassword: BehaviorSubject<String>
    private val disposables = CompositeDisposable()
    // Starts as ViewState.Empty; the request chain binds to it, and the error handler writes
    // ViewState.Error to it directly.
    val loadStatus: BehaviorSubject<ViewState>
    // Carries only the success signal; a PublishSubject drops it if no one is subscribed.
    val navigationEvents: PublishSubject<PresentationState>

    init
    {
        loadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
        navigationEvents = PublishSubject.create()
        // The qualified this refers to the class properties, the same as a plain assignment.
        this@ChangePasswordViewModel.currentPassword = BehaviorSubject.createDefault("")
        this@ChangePasswordViewModel.newPassword = BehaviorSubject.createDefault("")
        // Runs after all subjects exist; reset has no body here.
        reset()
    }

    override fun reset()
    {
    }

    private fun updatePassword(oldPassword: String, newPassword: String)
    {
        // The email comes from the UserData given at construction; a null email stops the request
        // before any network call.
        val email = userData.email
        if (email != null)
        {
            // The success handler never writes loadStatus. Success is signalled only by
            // PresentationState.Empty on navigationEvents. The error handler below writes the
            // error itself: it reads the error body, which can be read only once.
            client.changePassword(oldPassword, newPassword, email, client.getAuthenticationClientId())
                .subscribeIoObserveMain()
                .bindLoadStatus(loadStatus, skipNextLoading = true, showError = false)
                .subscribeWithErrorMapping(
                    {
                        // Sent only on success, before the navigation signal.
                        analytics.sendEvent(
                            MeEvent.MeScreen,
                            screen,
                            MeEvent.MeAction.MeChangedPassword()
                        )
                        // The screen treats this Empty state as success, since loadStatus is not
                        // moved to a success state.
                        navigationEvents.onNext(PresentationState.Empty())
                    },
                    { error ->
                        if (error is MPAError.NetworkError)
                        {
                            // Only a NetworkError with status 400 and one of these API error codes
                            // gets a password-specific message. The checks run in order, so a 403
                            // (a wrong current password) comes next and any other status gets the
                            // default message.
                            if (error.errorCode() == 400 && error.apiException.apiErrorCode == Integer.parseInt("4689828"))
                            {
                                loadStatus.onNext(
                                    ViewState.Error(
                                        MPAError.IntError(
                                            R.string.passwordTooWeakErrorUpdatePassword,
                                            error
                                        )
                                    )
                                )
                            } else if (error.errorCode() == 400 && error.apiException.apiErrorCode == Integer.parseInt("4689826"))
                            {
                                // Reached only when the first check fails, for example a 400 whose
                                // apiErrorCode is 4689826.
                                loadStatus.onNext(
                                    ViewState.Error(
                                        MPAError.IntError(
                                            R.string.password_blocled_words,
                                            error
                                        )
                                    )
                                )
                            } else if (error.errorCode() == 400 && error.apiException.apiErrorCode == Integer.parseInt("4689827"))
                            {
                                loadStatus.onNext(
                                    ViewState.Error(
                                        MPAError.IntError(
                                            R.string.password_contains_user_info,
                                            error
                                        )
                                    )
                                )
                            } else if (error.errorCode() == 403)
                            {
                                // A 403 reaches this branch whatever its apiErrorCode is, because
                                // only 400 responses are matched against the codes.
                                loadStatus.onNext(
                                    ViewState.Error(
                                        MPAError.IntError(
                                            R.string.failedToUpdate403UpdatePassword,
                                            error
                                        )
                                    )
                                )
                            } else
                            {
                                // Reached, for example, by a 400 whose apiErrorCode matches none
                                // of the three codes, or by a 500.
                                loadStatus.onNext(
                                    ViewState.Error(
                                        MPAError.IntError(
                                            R.string.defaultErrorPresenter,
                                            error
                                        )
                                    )
                                )
                            }
                        } else
                        {
                            // Errors other than NetworkError are shown unchanged, with no
                            // password-specific message.
                            loadStatus.onNext(ViewState.Error(error))
                        }
                    },
                    ApiExceptionMapper()
                )
                .addToContainer(disposables)
        } else
        {
            // Only logs: loadStatus and navigationEvents are not touched, so the screen gets no
            // error and no success signal.
            Logger2.error("Users Email is empty")
        }
    }

    // The values are sent as they are, including empty strings; nothing is checked here first.
    fun submitPasswordChange()
    {
        updatePassword(stringValue(currentPassword), stringValue(newPassword))
    }

    // Falls back to an empty string when the subject has no value.
    private fun stringValue(subject: BehaviorSubject<String>): String = subject.value ?: ""
}
