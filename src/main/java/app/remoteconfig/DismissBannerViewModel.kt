/*
 * Exposes remote config to the UI through LiveData and reads or writes per-banner dismissal flags
 * through preference use cases. fetchRemoteConfig runs in viewModelScope, posting a successful map
 * to result and a failure message to error. It also keeps a mutable copy of the last successful
 * map in dismissMap. isDismissed reads on the calling thread, while setDismissed writes inside a
 * launched coroutine.
 */
package app.remoteconfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrelor.baselib.common.system.preference.DismissClickPreferenceUseCase
import com.calrelor.baselib.common.system.preference.GetDismissPreferenceUseCase
import kotlinx.coroutines.flow.count
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DismissBannerViewModel(
    private val fetchRemoteConfigUseCase: RemoteConfigHolder,
    private val saveStringUseCase: DismissClickPreferenceUseCase,
    private val getStringUseCase: GetDismissPreferenceUseCase
) : ViewModel() {

    private val _result = MutableLiveData<Map<String, String>>()
    val result: LiveData<Map<String, String>> = _result

    private var dismissMap = mutableMapOf<String, String>()

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun fetchRemoteConfig() {
        viewModelScope.launch {
            val configFlow = fetchRemoteConfigUseCase.getConfigFlow()
            // Only read the first result when the flow emits anything
            if (configFlow.count() <= 0) return@launch
            // first() collects the flow again from its start and takes the first Result it emits.
            configFlow
                .first().let { result ->
                    result.getOrNull()?.let {
                        // A successful fetch replaces the previous map rather than merging into
                        // it.
                        dismissMap = it.toMutableMap()
                        _result.postValue(it)
                    }
                    result.exceptionOrNull()?.let {
                        // The posted message can be null, which error's nullable type allows.
                        _error.postValue(it.message)
                    }
                }
        }
    }

    fun isDismissed(key: String): Boolean {
        // Passes false as the second argument along with the key.
        return getStringUseCase(key, false)
    }

    fun setDismissed(bannerId: String, dismissed: Boolean) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the write is cancelled if the ViewModel is cleared first.
            saveStringUseCase(bannerId, dismissed)
        }
    }
}
