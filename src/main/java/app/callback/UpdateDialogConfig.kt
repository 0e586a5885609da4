/*
 * Texts and cancel flag that UpdateDialog.showWithConfig applies to its AlertDialog.
 */
package app.callback

data class UpdateDialogConfig(
    val title: String,
    val message: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val isCancelable: Boolean
)
