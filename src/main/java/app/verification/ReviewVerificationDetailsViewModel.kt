/*
 * Backs a verification-details screen: it loads the user profile into a state flow, tracks
 * loading, empty and error view states, and turns outcomes of a profile update into one-shot
 * events. loadUserProfile sets Loading, then on success sets Empty and stores the profile; on
 * failure it routes the error through showError. submitPersonalInfo packs the form into a Bundle
 * and passes it, with uiState, to ProfileUpdater, whose callbacks emit on the retry, skip or next
 * flows. Rx subscriptions are held in a composite that onCleared clears.
 */
package app.verification

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.addToContainer
import app.ext.subscribeOrError
import app.galrilor.ProfileUpdater
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.shared.ViewState
import com.calrelor.rewards.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.logging.Logger2
import prefs.VerificationPreferences

class ReviewVerificationDetailsViewModel(
    private val repository: ProfileRepository,
    private val preference: VerificationPreferences
) : ViewModel() {
    private val userData = MutableStateFlow(UserData())
    val userDataFlow = userData.asStateFlow()

    private val uiState = MutableStateFlow<ViewState>(ViewState.Empty())
    val uiStateFlow: StateFlow<ViewState>
        get() = uiState

    private val phoneChannel = MutableSharedFlow<String>()
    val phoneState = phoneChannel.asSharedFlow()

    private val retryChannel = MutableSharedFlow<Boolean>()
    val retryState = retryChannel.asSharedFlow()

    private val skipChannel = MutableSharedFlow<Boolean>()
    val skipState = skipChannel.asSharedFlow()

    private val nextChannel = MutableSharedFlow<Boolean>()
    val nextState = nextChannel.asSharedFlow()

    private val disposables = CompositeDisposable()

    /**
     * Only a NetworkError with an HTTP status from 400 to 499 is shown as the error itself (e.g. a
     * 404 keeps its own error). A 500 or any other error type is replaced by the given message
     * resource.
     */
    private fun showError(e: MPAError, messageId: Int) {
        when (e) {
            is MPAError.NetworkError -> {
                val response = e.apiException.httpStatusCode
                if (response in 400..499) uiState.value = ViewState.Error(e)
                else uiState.value = ViewState.Error(MPAError.IntError(messageId))
            }

            else -> uiState.value = ViewState.Error(MPAError.IntError(messageId))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes the held subscriptions, so a fetch still in flight cannot write state
        // after the ViewModel is gone.
        disposables.clear()
    }

    fun loadUserProfile() {
        // Loading is set before subscribing, so the screen shows progress until the success or
        // error callback replaces it.
        uiState.value = ViewState.Loading()
        subscribeOrError(
            repository.fetchUserProfile(true),
            {
                uiState.value = ViewState.Empty()
                userData.value = it
            },
            {
                Logger2.error("Failed to get user profile : $it")
                showError(it, R.string.generic_error_message)
            }
        ).addToContainer(disposables)
    }

    fun submitPersonalInfo(firstName: String, lastName: String, dob: String, zipCode: String) {
        // The four form values are passed to ProfileUpdater as a Bundle under these fixed keys.
        val payload = Bundle().apply {
            putString("first_name", firstName)
            putString("last_name", lastName)
            putString("dob", dob)
            putString("zip_code", zipCode)
        }

        // The mutable uiState itself is handed over, so the view state can also be changed outside
        // this class. Each outcome callback launches in viewModelScope because emit on a shared
        // flow suspends.
        ProfileUpdater.updateProfile(
            repository.client,
            payload,
            uiState,
            onApiError = { error ->
                showError(error, R.string.generic_error_message)
            },
            onVerificationFailure = {
                viewModelScope.launch { retryChannel.emit(true) }
            },
            onVerificationFailureRetryExceeded = {
                viewModelScope.launch { skipChannel.emit(true) }
            },
            onVerificationSuccess = {
                viewModelScope.launch { nextChannel.emit(true) }
            },
        )
    }

    fun submitPhoneNumber(phoneNumber: String) {
        // These shared flows have no replay, so a value emitted while nothing collects phoneState
        // is dropped rather than queued.
        viewModelScope.launch {
            phoneChannel.emit(phoneNumber)
        }
    }
}
