/*
 * Builds `PhoneVerificationViewModel` for a `ViewModelProvider`, passing the repository, arguments
 * bundle and analytics tracker captured at construction.
 */
package flow.verification.compose

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrelor.mpa.shared.handlers.AnalyticsTracker

class PhoneVerificationViewModelFactory(
    private val repository: VerifyPhoneViewModel, private val arguments: Bundle?,
    private val analyticsHandler: AnalyticsTracker
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts `PhoneVerificationViewModel` or any supertype, such as `ViewModel`. Every other
        // requested class reaches the exception below.
        if (modelClass.isAssignableFrom(PhoneVerificationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PhoneVerificationViewModel(repository, arguments, analyticsHandler) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
