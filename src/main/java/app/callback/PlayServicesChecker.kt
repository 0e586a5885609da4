package app.callback

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesChecker(private val context: Context) {

    companion object {
        private const val API_NOT_AVAILABLE_CODE = "API_NOT_AVAILABLE"
    }

    /**
     * Check Google Play Services availability and return the result.
     * This is a pure utility method that only checks availability without any callbacks.
     */
    fun getAvailability(): UpdateResult {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(context)
        
        // Only missing, outdated or disabled services map to UpdateRequired. Any other non-success
        // code becomes Error with the raw code kept in the message.
        return when (resultCode) {
            // Available
            ConnectionResult.SUCCESS -> UpdateResult.Success
            
            // Missing, outdated or disabled - update required
            ConnectionResult.SERVICE_MISSING,
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED,
            ConnectionResult.SERVICE_DISABLED ->
                UpdateResult.UpdateRequired(API_NOT_AVAILABLE_CODE)
            
            // Other errors
            else -> UpdateResult.Error(
                errorCode = "INTERNAL_ERROR",
                message = "Google Play Services error code: $resultCode"
            )
        }
    }

    /**
     * Check Google Play Services availability and handle the result via callbacks.
     * This is a convenience method that calls the appropriate callback method.
     */
    fun checkAvailability(callback: Listener) {
        // The when is exhaustive over the sealed UpdateResult, so a new subclass will not compile
        // here until it is handled.
        when (val result = getAvailability()) {
            is UpdateResult.Success -> callback.onCancel()
            is UpdateResult.UpdateRequired -> callback.onMessage(result.errorCode)
            is UpdateResult.Error -> callback.onValue(result.errorCode, result.message)
        }
    }

    /**
     * Check if the given error code suggests an update is needed.
     */
    fun isApiNotAvailable(errorCode: String): Boolean {
        // Only the code produced for UpdateRequired matches. The INTERNAL_ERROR code used by Error
        // never does.
        return API_NOT_AVAILABLE_CODE == errorCode
    }
}
