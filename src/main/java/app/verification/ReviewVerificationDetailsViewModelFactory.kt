/*
 * Builds ReviewVerificationDetailsViewModel for a ViewModelProvider, passing along the repository
 * and preferences it was given.
 */
package app.verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import prefs.VerificationPreferences

class ReviewVerificationDetailsViewModelFactory (
    private val repository: ProfileRepository,
    private val verificationPreference: VerificationPreferences
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel, which makes
        // the unchecked cast hold. Any unrelated class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(ReviewVerificationDetailsViewModel::class.java)) {
            return ReviewVerificationDetailsViewModel(repository, verificationPreference) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
