/*
 * Checks Google Play Services through PlayServicesChecker and can offer an update dialog that
 * sends the user to the Play Store. ensureAvailable routes the check result through a private
 * wrapper that forwards each result to the caller's optional Listener, first calling
 * showUpdatePrompt on the onValue path. The Update button calls openPlayStore, and the navigator's
 * outcome either dismisses the dialog or replaces it with an error dialog.
 */
package app.callback

import android.content.Context
import timber.log.Timber

/**
 * Helper class for managing Google Play Services availability.
 * Checks if services are available and prompts the user to update if needed.
 */
class PlayServicesUpdater(private val context: Context) {

    companion object {
        private const val TAG = "PlayServicesUpdate"
    }

    private val playServices = PlayServicesChecker(context)
    private val dialog = UpdateDialog(context)

    private val navigator = PlayStoreNavigator(context)

    fun ensureAvailable(callback: Listener?) {
        val wrapped = UpdateCallbackWrapper(callback, this)
        playServices.checkAvailability(wrapped)
    }

    fun requiresUpdate(errorCode: String): Boolean {
        return playServices.isApiNotAvailable(errorCode)
    }

    /**
     * Shows the dialog only for the code that PlayServicesChecker.isApiNotAvailable accepts; any
     * other code is logged as a warning and nothing is shown. handleCancelClick runs when the user
     * presses Cancel.
     */
    fun showUpdatePrompt(errorCode: String, handleCancelClick: () -> Unit) {
        if (!requiresUpdate(errorCode)) {
            Timber.w("%s%s", TAG, " Error code $errorCode does not require update popup")
            return
        }

        val listener = object : UpdateDialogListener {
            override fun onCancelClick() {
                handleCancelClick()
            }

            override fun onUpdateClick() {
                openPlayStore()
            }
        }
        dialog.showUpdate(listener)
    }

    private fun openPlayStore() {
        val callback = object : Callback {
            override fun onDone() {
                Timber.d("%s%s", TAG, " Successfully opened Play Store for update")
                dialog.dismiss()
            }

            override fun onFailed(error: String) {
                Timber.e("%s%s", TAG, " Failed to open Play Store: $error")
                dialog.showError(error)
            }
        }
        navigator.openPlayStore(callback)
    }

    /**
     * Internal wrapper that offers the update prompt on errors
     * before forwarding to the user's callback.
     */
    private class UpdateCallbackWrapper(
        private val callback: Listener?,
        private val updater: PlayServicesUpdater
    ) : Listener {

        override fun onCancel() {
            callback?.onCancel()
        }

        override fun onMessage(errorCode: String) {
            callback?.onMessage(errorCode)
        }

        /**
         * The prompt is offered before the caller's listener sees the error, so any dialog is
         * already up when onValue reaches the caller.
         */
        override fun onValue(errorCode: String, message: String) {
            updater.showUpdatePrompt(errorCode) {
                // Nothing to do when the update dialog is cancelled
            }
            callback?.onValue(errorCode, message)
        }
    }
}
