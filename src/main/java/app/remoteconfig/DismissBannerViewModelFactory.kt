/*
 * Hands a ViewModelProvider a DismissBannerViewModel built from the three dependencies given to
 * this factory; any other requested class throws.
 */
package app.remoteconfig

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrelor.baselib.common.system.preference.DismissClickPreferenceUseCase
import com.calrelor.baselib.common.system.preference.GetDismissPreferenceUseCase

/**
 * Builds the [DismissBannerViewModel] with the remote config holder and the dismiss preferences.
 */
class DismissBannerViewModelFactory(
    private val fetchRemoteConfigUseCase: RemoteConfigHolder,
    private val saveStringUseCase: DismissClickPreferenceUseCase,
    private val getStringUseCase: GetDismissPreferenceUseCase
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom means a request for DismissBannerViewModel, or for any supertype of it,
        // is served.
        if (modelClass.isAssignableFrom(DismissBannerViewModel::class.java)) {
            // The cast holds because the check above guarantees T is DismissBannerViewModel or one
            // of its supertypes.
            return DismissBannerViewModel(fetchRemoteConfigUseCase, saveStringUseCase, getStringUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
