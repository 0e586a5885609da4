/*
 * Requests an SMS verification code and reports progress through loadStatus, which moves from
 * Empty to Loading and then to Empty on success or to Error. The three public entry points all
 * call requestVerificationCode. A response that carries retryMs goes to scheduleRetry, which calls
 * the request again after that delay until 10 seconds have passed since the first attempt.
 * attachClient has to run before any request, because reading the lateinit client earlier throws.
 * Subclasses react to success in onVerificationSucceeded, and every subscription is collected in
 * disposables.
 */
package app.tracking

import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import app.logging.Logger2
import app.ext.addToContainer
import app.ext.subscribeIoObserveMain
import app.ext.subscribeNextOnly
import app.ext.subscribeWithCallbacks
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.TimeUnit

abstract class PhoneVerificationPresenter {

    lateinit var client: UserSessionService

    val disposables = CompositeDisposable()
    /**
     * Starts at Empty, so any subscriber gets a state at once and later subscribers receive the
     * latest one.
     */
    val loadStatus = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())

    /**
     * Set only when a call is not a retry, so every retry in a chain measures its window from the
     * first attempt.
     */
    private lateinit var initialAttemptTimestamp: Date

    fun attachClient(client: UserSessionService) {
        this.client = client
    }

    abstract fun onVerificationSucceeded()

    /**
     * Requests an SMS verification code. While the server reports the response as pending,
     * the request is retried until the retry threshold is exceeded.
     */
    private fun requestVerificationCode(phoneNumberToVerify: String? = null,
                                        phoneNumberOnFile: String? = null,
                                        isRetry: Boolean = false) {
        if (!isRetry) {
            initialAttemptTimestamp = Date()
        }
        when {
            // Only the log message depends on which numbers are present. Neither means the number
            // on file, both mean a number change, and any other combination is logged as verifying
            // phoneNumberToVerify.
            phoneNumberToVerify == null && phoneNumberOnFile == null ->
                Logger2.i("User wants to verify phone on file at $initialAttemptTimestamp")
            phoneNumberOnFile != null && phoneNumberToVerify != null ->
                Logger2.i("User wants to change phone number to $phoneNumberToVerify at $initialAttemptTimestamp")
            else ->
                Logger2.i("User wants to verify phone number $phoneNumberToVerify at $initialAttemptTimestamp")
        }

        loadStatus.onNext(ViewState.Loading())
        client.requestVerificationCodeText(phoneNumberToVerify, phoneNumberOnFile)
                .subscribeIoObserveMain()
                .subscribeWithCallbacks({ result ->
                    val retryAfterMs = result.retryMs
                    // A non-null retryMs means the result is still pending. The state stays
                    // Loading, and success or failure is decided only by a later response that
                    // lacks it.
                    if (retryAfterMs != null) {
                        Logger2.i("SMS response still pending. Retrying in $retryAfterMs milliseconds.")
                        loadStatus.onNext(ViewState.Loading())
                        scheduleRetry(retryAfterMs, phoneNumberToVerify, phoneNumberOnFile)
                    } else {
                        if (result.success) {
                            Logger2.i("SMS response complete and success")
                            loadStatus.onNext(ViewState.Empty())
                            onVerificationSucceeded()
                        } else {
                            Logger2.i("Request to send verification code failed. Showing error")
                            loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.verificationFailedTryAgainLaterPhoneVerification)))
                        }
                    }
                }, { error ->
                    val NETWORK_ERROR_CODE_RANGE_MIN = 400
                    val NETWORK_ERROR_CODE_RANGE_MAX = 500
                    val msg = "Failed request to send SMS verification code due to error: $error"
                    Logger2.e(msg)

                    // Only a NetworkError with HTTP status 400 to 499 passes its own error on,
                    // because until excludes 500. For example, a 404 shows that error, while a 500
                    // or a non-network error shows the generic try-again-later message.
                    val isRecoverable = error is MPAError.NetworkError &&
                            error.apiException.httpStatusCode in NETWORK_ERROR_CODE_RANGE_MIN until NETWORK_ERROR_CODE_RANGE_MAX
                    if (isRecoverable) {
                        // recoverable error status code
                        loadStatus.onNext(ViewState.Error(error))
                    } else {
                        loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.verificationFailedTryAgainLaterPhoneVerification)))
                    }
                }).addToContainer(disposables)
    }

    private fun scheduleRetry(retryAfterMs: Int, phoneNumberToVerify: String?, phoneNumberOnFile: String?) {
        val retryTimeThresholdMs = 10000L
        // Suppose the first attempt was at T. A retry is scheduled only while now is before T +
        // 10000 ms, however many retries have already run. A retry that fires after the deadline
        // still sends its request, but a further pending response then ends in Error.
        val maximumRetryTimestamp = Date(initialAttemptTimestamp.time + retryTimeThresholdMs)
        val currentTimestamp = Date()

        if (currentTimestamp.before(maximumRetryTimestamp)) {
            // The subscription goes into disposables, so disposing or clearing them cancels a
            // waiting retry.
            Observable.just(Any()).delay(retryAfterMs.toLong(), TimeUnit.MILLISECONDS)
                    .subscribeIoObserveMain()
                    .subscribeNextOnly {
                        requestVerificationCode(phoneNumberToVerify, phoneNumberOnFile, isRetry = true)
                    }.addToContainer(disposables)
        } else {
            Logger2.i("Maximum retry threshold exceeded. Showing error")
            loadStatus.onNext(ViewState.Error(MPAError.IntError(R.string.verificationFailedTryAgainLaterPhoneVerification)))
        }
    }

    fun changePhoneNumber(phoneNumberToVerify: String, phoneNumberOnFile: String) {
        requestVerificationCode(phoneNumberToVerify, phoneNumberOnFile)
    }

    fun verifyPhoneNumber(phoneNumberToVerify: String) {
        requestVerificationCode(phoneNumberToVerify)
    }

    fun resendVerificationCode() {
        // If no phone number or on file, then this call triggers a resend request to phone on file.
        requestVerificationCode()
    }

    companion object
}
