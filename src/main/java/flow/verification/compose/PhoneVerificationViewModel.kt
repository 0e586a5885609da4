/*
 * Runs phone-number and SMS-code verification for a screen: it mirrors the repository's Rx state
 * stream into a `StateFlow` of `ViewState` and raises one-shot `SharedFlow` signals for success,
 * code sent, error, retry and back navigation. Construction starts the repository and begins
 * collecting its state, and `onCleared` disposes subscriptions and stops it. Repository states
 * reach `uiState` only after `submitPhoneNumber` has run. `submitVerificationCode` shows Loading,
 * then on success branches on the launch arguments' flow origin, and on failure logs, tracks
 * analytics and posts a mapped error.
 */
package flow.verification.compose

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.addToContainer
import app.ext.subscribeWithCallbacks
import app.ext.toFlow
import app.galrilor.ProfileUpdater
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.shared.ViewState
import com.calrelor.mpa.shared.handlers.AnalyticsTracker
import com.calrelor.mpa.shared.handlers.VerifyAccountVerifyCode.VerifyCodeAction
import com.calrelor.mpa.shared.handlers.VerifyAccountVerifyCode.VerifyCodeStatus
import com.calrelor.rewards.R
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.logging.Logger2

class PhoneVerificationViewModel(
    private val repository: VerifyPhoneViewModel, val arguments: Bundle?,
    private val analyticsHandler: AnalyticsTracker
) : ViewModel() {
    /**
     * Gates `observeVerificationState`: repository states are ignored until a phone number is
     * submitted. Only `submitPhoneNumber` writes it, so once true it stays true for this
     * ViewModel's life.
     */
    private var phoneNumberSubmitted = false

    /**
     * These event flows have no replay, so an `emit` made while nothing collects is dropped rather
     * than kept for a later collector.
     */
    private val _successFlow = MutableSharedFlow<Boolean>()
    val successFlow: SharedFlow<Boolean> = _successFlow.asSharedFlow()

    private val _errorFlow = MutableSharedFlow<Boolean>()
    val errorFlow: SharedFlow<Boolean> = _errorFlow.asSharedFlow()

    private val _codeSentFlow = MutableSharedFlow<Boolean>()
    val codeSentFlow: SharedFlow<Boolean> = _codeSentFlow.asSharedFlow()

    private val _retryFlow = MutableSharedFlow<Boolean>()
    val retryFlow: SharedFlow<Boolean> = _retryFlow.asSharedFlow()

    private val _backFlow = MutableSharedFlow<Boolean>()
    val backFlow: SharedFlow<Boolean> = _backFlow.asSharedFlow()

    /**
     * Starts as `Empty`. Empty is also the state the repository observer treats as success, and
     * the value set before navigating back.
     */
    private val _uiState = MutableStateFlow<ViewState>(ViewState.Empty())
    val uiState: StateFlow<ViewState>
        get() = _uiState

    /**
     * Subscriptions from `submitVerificationCode` are added here so `onCleared` can release them.
     */
    var disposables: DisposableBag = DisposableBag()
        private set

    init {
        // The repository is started before its state stream is observed.
        repository.start()
        observeVerificationState()

    }

    /**
     * Subscriptions are cleared before the repository is stopped, so no pending code-submission
     * callback runs against a stopped repository.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        repository.stop()
    }

    // Client errors (4xx) are shown as they are; anything else falls back to the given message.
    private fun postError(error: MPAError, messageResId: Int) {
        // For example, a `NetworkError` with status 404 is shown unchanged, while a 500 or any
        // non-network error becomes `IntError(messageResId)`. The range is inclusive.
        if (error is MPAError.NetworkError) {
            val statusCode = error.apiException.httpStatusCode
            if (statusCode in 400..499) {
                _uiState.value = ViewState.Error(error)
                return
            }
        }
        _uiState.value = ViewState.Error(MPAError.IntError(messageResId))
    }

    private fun observeVerificationState() {
        // Collected in `viewModelScope`, so collection ends when the ViewModel is cleared.
        repository.state.toFlow().onEach { state ->
            if (phoneNumberSubmitted) {
                _uiState.value = state
                when (state) {
                    is ViewState.Empty -> {
                        analyticsHandler.trackStatusAndAction(
                            VerifyCodeStatus.VerifyCodeSuccess,
                             VerifyCodeAction.ResendOtpAction()
                        )
                        _successFlow.emit(true)
                    }
                    is ViewState.Error -> {
                        analyticsHandler.trackStatusAndAction(
                            VerifyCodeStatus.VerifyCodeFailure,
                             VerifyCodeAction.ResendOtpAction()
                        )
                    }
                    else -> {}

                }
            }
        }.launchIn(viewModelScope)
    }

    // Submits the phone number to the repository
    fun submitPhoneNumber(phoneNumber: String) {
        phoneNumberSubmitted = true // Set the flag before updating
        // Because the flag is already true, the states this update produces pass the gate above.
        repository.updatePhoneNumber(phoneNumber)
    }

    // Submits the verification code to the repository
    fun submitVerificationCode(verificationCode: String) {
        viewModelScope.launch {
            // Loading is shown while the code request is in flight. The success or failure
            // callback replaces it.
            _uiState.value = ViewState.Loading()
            subscribeWithCallbacks(
                repository.submitCode(verificationCode),
                {
                    // The emits below suspend, so the success callback moves into a coroutine.
                    viewModelScope.launch {
                        Logger2.debug("Phone number verified successfully: $it")
                        analyticsHandler.trackStatusAndAction(
                            VerifyCodeStatus.VerifyCodeSuccess,
                             VerifyCodeAction.ConfirmAction()
                        )
                        val origin = arguments?.getString("phone_verification_flow_origin")

                        // Only "review_details", "initial" or a missing origin are handled. Any
                        // other value leaves `uiState` at Loading after the analytics call.
                        when (origin) {
                            "review_details" -> {
                                Logger2.debug("Navigating to Review Details Screen")
                                // Clears Loading before signalling the screen to go back.
                                _uiState.value = ViewState.Empty()
                                viewModelScope.launch {
                                    _backFlow.emit(true)
                                }
                            }
                            null, "initial" -> {
                                // Receives the client, the arguments and the mutable `uiState`,
                                // plus four callbacks in order. The first maps errors through
                                // `postError` with the generic message, and the rest emit on
                                // `codeSentFlow`, `errorFlow` and `retryFlow`.
                                ProfileUpdater.updateProfile(
                                    repository.client,
                                    arguments, _uiState,
                                    { error ->
                                        postError(
                                            error,
                                            R.string.generic_error_message
                                        )
                                    }, {
                                        viewModelScope.launch {
                                            _codeSentFlow.emit(true)
                                        }
                                    }, {
                                        viewModelScope.launch {
                                            _errorFlow.emit(true)
                                        }
                                    }, {
                                        viewModelScope.launch {
                                            _retryFlow.emit(true)
                                        }
                                    }
                                )
                            }
                        }
                    }
                },
                {
                    Logger2.error("Failed request to verify SMS code due to error: $it")
                    // Failures are tracked with `ConfirmAction`, as on the success path, but with
                    // the failure status.
                    analyticsHandler.trackStatusAndAction(
                        VerifyCodeStatus.VerifyCodeFailure,
                         VerifyCodeAction.ConfirmAction()
                    )
                    // Client (4xx) errors reach the UI as they are, and all others show the
                    // verification-failed message.
                    postError(it, R.string.verificationFailedTryAgainLaterPhoneVerification)
                }
            ).addToContainer(disposables)
        }
    }
}
