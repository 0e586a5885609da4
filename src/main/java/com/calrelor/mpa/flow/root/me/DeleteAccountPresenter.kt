/*
 * Runs the delete-account flow: the screen writes into email, each value is validated into
 * emailValid, and deleteAccount calls the session service only when that check passed. Progress
 * and failures are published on loadStatus, with an incorrect-email message for one specific API
 * rejection and a default message otherwise. A successful deletion is pushed into deleteConfirmed,
 * whose subscription made in reset (called from init) clears the session and emits an Exit
 * navigation.
 */
package com.calrelor.mpa.flow.root.me

import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.validation.EmailValidator
import io.reactivex.disposables.CompositeDisposable
import app.logging.Logger2 as Logger
import app.survey3.PresentationState
import app.survey3.PresentationStyle
import app.ext.addToContainer
import app.ext.bindSubject
import app.ext.subscribeIoObserveMain
import app.ext.subscribeNextOnly
import app.ext.subscribeResult
import app.ext.withLoading

class DeleteAccountPresenter(private val client: UserSessionService) : NullableStringSource {
    // PRIVATE VARIABLES
    private val disposables = CompositeDisposable()

    // PUBLIC VARIABLES
    val loadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    /**
     * This stays false until reset() maps every email value through EmailValidator.validate.
     */
    val emailValid = BehaviorSubject.createDefault(false)
    /**
     * Emits only new events, so a navigation sent before the view subscribes is not replayed to
     * it.
     */
    val navigation: PublishSubject<PresentationState> = PublishSubject.create()

    val email = BehaviorSubject.createDefault("")
    /**
     * Set to true only by a successful delete response; each true value triggers
     * navigateAfterDelete through the subscription made in reset.
     */
    val deleteConfirmed = BehaviorSubject.createDefault(false)

    // API error id returned with a 422 when the entered email does not match
    val emailErrorId: Int = 3022

    init {
        reset()
    }

    override fun reset() {
        email.map { EmailValidator.INSTANCE.validate(it).isValid }.bindSubject(emailValid).addToContainer(disposables)
        deleteConfirmed.subscribeNextOnly { success ->
            if (success) {
                navigateAfterDelete()
            }
        }
    }

    fun deleteAccount() {
        // email always has a value because of its empty default, so the gate rests on emailValid;
        // while it is false, its initial value, the service is not called and the incorrect-email
        // error is shown instead.
        if (email.hasValue() && emailValid.value != false) {
            client.deleteAccount(email.value!!)
                .subscribeIoObserveMain()
                .withLoading(loadStatus, handleErrors = false)
                .subscribeResult(
                    onSuccess = { success ->
                        if (success) {
                            Logger.log("Delete account successful")
                            deleteConfirmed.onNext(true)
                        } else {
                            Logger.log("Delete account not successful")
                            // A response that completes but reports false is treated as a generic
                            // failure, with no underlying error attached.
                            loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter)))
                        }
                    },
                    onFailed = { error ->
                        if (error is MPAError.NetworkError) {
                            // For example, a network error with status 422 and id 3022 yields the
                            // incorrect-email message; a 422 with another id, any other status, or
                            // a non-network error yields the default message.
                            if (error.apiException.httpStatusCode == 422 && error.apiException.id == emailErrorId) {
                                loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.emailIsIncorrectErrorMessage, error)))
                            } else {
                                loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter, error)))
                            }
                        } else {
                            loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.defaultErrorPresenter, error)))
                        }
                    }
                ).addToContainer(disposables)
        } else {
            loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.emailIsIncorrectErrorMessage)))
        }
    }

    /**
     * Tells the service the account is gone and removes the bearer token before emitting Exit, so
     * the screen is left only after the session has been cleared.
     */
    fun navigateAfterDelete() {
        client.onAccountDeleted()
        client.removeBearerToken()
        navigation.onNext(PresentationState.Styled(PresentationStyle.Default(), DeleteAccountNavigation.Exit))
    }

    sealed class DeleteAccountNavigation {
        object Exit : DeleteAccountNavigation()
    }
}
