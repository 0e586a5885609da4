/*
 * Builds OnboardingViewModel with its three injected dependencies for ViewModelProvider; a request
 * for any class it cannot satisfy throws IllegalArgumentException.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.handlers.AnalyticsTracker

class OnboardingViewModelFactory(
    private val remoteConfig: FirebaseRemoteConfig,
    private val client: UserSessionService,
    private val analyticsHandler: AnalyticsTracker
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when the requested class is OnboardingViewModel or one of its
        // supertypes, so the unchecked cast to T is valid.
        return if (modelClass.isAssignableFrom(OnboardingViewModel::class.java)) {
            OnboardingViewModel(remoteConfig, client, analyticsHandler) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
