/*
 * Keeps at most one AlertDialog in the dialog field, showing either the update prompt built from a
 * fixed config or an error notice. Each show method first calls dismiss, so an error shown after a
 * failed Play Store launch replaces the prompt. Failures while building, showing or dismissing are
 * logged to Timber instead of thrown.
 */
package app.callback

import android.app.AlertDialog
import android.content.Context
import timber.log.Timber

class UpdateDialog(private val context: Context) {

    private var dialog: AlertDialog? = null

    fun showError(errorMessage: String) {
        try {
            dismiss()
            dialog = AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage(errorMessage)
                .setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
            dialog?.show()
        } catch (e: Exception) {
            // A failure while building or showing is caught and passed to Timber.e instead of
            // propagating.
            Timber.e(e)
        }
    }

    fun showUpdate(listener: UpdateDialogListener?) {
        val config = buildUpdateConfig()
        showWithConfig(config, listener)
    }

    fun dismiss() {
        val current = dialog
        // Only a dialog still on screen is dismissed, yet the field is cleared either way so the
        // next show starts fresh.
        if (current?.isShowing == true) {
            try {
                current.dismiss()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        dialog = null
    }

    private fun buildUpdateConfig(): UpdateDialogConfig {
        return UpdateDialogConfig(
            title = "Update Required!",
            message = "To receive surveys, please update your Google Play Services.",
            positiveButtonText = "Update",
            negativeButtonText = "Cancel",
            isCancelable = false
        )
    }

    fun showWithConfig(config: UpdateDialogConfig, listener: UpdateDialogListener?) {
        try {
            dismiss()
            // The Update button does not dismiss the dialog itself; it stays up until a later
            // dismiss or show call. With isCancelable false, back presses and outside touches do
            // not close the update prompt.
            dialog = AlertDialog.Builder(context)
                .setTitle(config.title)
                .setMessage(config.message)
                .setPositiveButton(config.positiveButtonText) { _, _ ->
                    listener?.onUpdateClick()
                }
                .setNegativeButton(config.negativeButtonText) { dialog, _ ->
                    listener?.onCancelClick()
                    dialog.dismiss()
                }
                .setCancelable(config.isCancelable)
                .create()

            dialog?.show()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
