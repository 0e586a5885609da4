/*
 * Fetches the user's profile, overwrites name, birth date and zip code with values from a Bundle,
 * saves it, then calls one of three callbacks chosen from the saved record's KYC flags. The save
 * starts only inside the fetch's success callback, so the order is always fetch then save.
 * loadStatus moves to Loading at the start, to Empty when the save succeeds, and to Error when
 * either call fails, in which case onApiError also receives the MPAError.
 */
package app.galrilor

import android.os.Bundle
import app.ext.handleResult
import app.logging.Logger2
import com.calrelor.mpa.data.models.MPAError
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.ViewState
import kotlinx.coroutines.flow.MutableStateFlow

object ProfileUpdater {

    /**
     * A verified user goes to success whatever the retry flag says; an unverified user goes to
     * onVerificationFailure while retries remain and to the retry-exceeded callback once they are
     * used up.
     */
    private fun routeByVerificationStatus(
        data: UserData,
        onVerificationSuccess: () -> Unit,
        onVerificationFailure: () -> Unit,
        onVerificationFailureRetryExceeded: () -> Unit
    ) {
        if (data.kycVerified) {
            onVerificationSuccess()
        } else if (!data.kycRetryExceeded) {
            onVerificationFailure()
        } else {
            onVerificationFailureRetryExceeded()
        }
    }

    // Loads the profile, fills it from the bundle, saves it and routes by the saved KYC status.
    fun updateProfile(
        client: UserSessionService,
        bundle: Bundle?,
        loadStatus: MutableStateFlow<ViewState>,
        onApiError: (MPAError) -> Unit,
        onVerificationSuccess: () -> Unit,
        onVerificationFailure: () -> Unit,
        onVerificationFailureRetryExceeded: () -> Unit
    ) {

        // Set before the fetch so observers see Loading across both network calls.
        loadStatus.value = ViewState.Loading()

        // Routing uses the UserData returned by the save, not the locally edited copy.
        client.getUserProfile(true)
            .handleResult(onSuccess = { profileUserData ->
                profileUserData.apply {
                    // A null bundle or a missing key sets the field to null, replacing whatever
                    // the fetch returned.
                    firstname = bundle?.getString("first_name")
                    lastName = bundle?.getString("last_name")
                    // "dob" is expected as "dd-MMM-yyyy"; an unparseable value is stored as ""
                    // rather than null.
                    dateOfBirth = bundle?.getString("dob")?.let {
                        DateFormatter.convertToCompactDate(it)
                    }
                    zipCode = bundle?.getString("zip_code")
                }
                client.updateUserProfile(profileUserData)
                    .handleResult(
                        onSuccess = { response ->
                            Logger2.logInfo("Profile updated successfully: $response")
                            loadStatus.value = ViewState.Empty()
                            routeByVerificationStatus(
                                response,
                                onVerificationSuccess,
                                onVerificationFailure,
                                onVerificationFailureRetryExceeded
                            )
                        },
                        onError = { err ->
                            Logger2.logError("Failed to update profile: $err")
                            loadStatus.value = ViewState.Error(err)
                            onApiError(err)
                        }
                    )
            },
                onError = { err ->
                    Logger2.logError("Failed to fetch user profile: $err")
                    loadStatus.value = ViewState.Error(err)
                    onApiError(err)
                }
            )
    }
}
