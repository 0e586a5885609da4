/*
 * Drives phone verification for the entry screen by wrapping an OnSuccessTask bound to the session
 * service and mirroring its load status into a StateFlow of ViewState. On success the state is
 * reset to Empty and true is emitted on a one-shot event flow. Numbers are converted to US format
 * before reaching the task. The task's disposables are cleared when the view model is cleared.
 */
package app.verification.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.toFlow
import app.galrilor.DateFormatter
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class EnterPhoneViewModel(client: UserSessionService) : ViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<Boolean>()
    val events: SharedFlow<Boolean> = eventFlow.asSharedFlow()

    /**
     * The callback runs only after construction, so mutableState, declared below, is initialized
     * by then.
     */
    private val verificationTask = OnSuccessTask {
        viewModelScope.launch {
            mutableState.value = ViewState.Empty()
            eventFlow.emit(true)
        }
    }

    private val mutableState = MutableStateFlow<ViewState>(ViewState.Empty())
    val state: StateFlow<ViewState>
        get() = mutableState

    init {
        verificationTask.attachClient(client)
        observeVerification()
    }

    private fun observeVerification() {
        verificationTask.loadStatus.toFlow()
            .onEach {
                mutableState.value = it
            }.launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        verificationTask.disposables.clear()
    }

    fun verifyPhoneNumbers(phoneNumber: String, phoneNumberOnFile: String) {
        verificationTask.changePhoneNumber(
            DateFormatter.formatUsPhoneNumber(phoneNumber),
            DateFormatter.formatUsPhoneNumber(phoneNumberOnFile)
        )
    }

    fun updatePhoneNumber(phoneNumber: String) {
        verificationTask.verifyPhoneNumber(DateFormatter.formatUsPhoneNumber(phoneNumber))
    }
}
