package app.callback

/**
 * The two answers of the update dialog.
 */
interface UpdateDialogListener {
    fun onUpdateClick()
    fun onCancelClick()
}
