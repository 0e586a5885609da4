/*
 * Builds a styled alert dialog from values packed into the fragment's arguments. create stores the
 * title, message, button labels, an optional icon and a callback in a Bundle, and onCreateDialog
 * reads them back to fill an inflated layout and set up the two buttons. Button clicks go to the
 * stored Callback. Button backgrounds and colours are applied only once the dialog is shown.
 */
package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import com.calrelor.rewards.R
import java.io.Serializable

class GenericDialogFragment : DialogFragment() {

    companion object {

        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_POSITIVE_TEXT = "arg_positive_text"
        private const val ARG_NEGATIVE_TEXT = "arg_negative_text"
        private const val ARG_IMAGE_RESOURCE_ID = "arg_image_res_id"
        private const val ARG_CALLBACK = "arg_callback"

        /**
         * An imageResId of -1 means no icon, because onCreateDialog calls setImageResource only
         * when the value differs from -1.
         */
        fun create(
            title: String,
            message: String,
            positiveText: String,
            negativeText: String? = "",
            @DrawableRes imageResId: Int = -1,
            callback: Callback
        ): GenericDialogFragment {
            val fragment = GenericDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_POSITIVE_TEXT, positiveText)
            args.putString(ARG_NEGATIVE_TEXT, negativeText)
            args.putInt(ARG_IMAGE_RESOURCE_ID, imageResId)
            args.putSerializable(ARG_CALLBACK, callback)
            // Arguments must be attached here, because onCreateDialog reads them with
            // requireArguments, which throws if none were set.
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val title: CharSequence? = args.getString(ARG_TITLE)
        val message = args.getString(ARG_MESSAGE)
        val positiveText = args.getString(ARG_POSITIVE_TEXT)
        val negativeText = args.getString(ARG_NEGATIVE_TEXT)
        val imageResourceId = args.getInt(ARG_IMAGE_RESOURCE_ID, -1)
        // The safe cast gives null when the entry is missing or is not a Callback; in that case
        // both button handlers do nothing.
        val callback = args.getSerializable(ARG_CALLBACK) as? Callback

        // The parent is null because the view gets its container later, through
        // AlertDialog.Builder.setView.
        val contentView = requireActivity()
            .layoutInflater
            .inflate(R.layout.dialog_fragment_app_generic, null)

        contentView.findViewById<TextView>(R.id.dialog_title)?.let { titleView ->
            if (title?.isNotEmpty() == true) {
                titleView.text = title
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }
        }

        contentView.findViewById<TextView>(R.id.dialog_message)?.let { messageView ->
            messageView.text = message
        }

        // This check uses the same -1 as the default in create and the fallback in getInt, so the
        // layout's own icon is kept when none was given.
        if (imageResourceId != -1) {
            contentView.findViewById<ImageView>(R.id.dialog_icon).run {
                setImageResource(imageResourceId)
            }
        }

        val dialog: AlertDialog = AlertDialog.Builder(requireContext(), R.style.dialog)
            .setView(contentView)
            .setPositiveButton(positiveText) { _, _ -> onPositiveClicked(callback) }
            .setNegativeButton(negativeText) { _, _ -> onNegativeClicked(callback) }
            .create()
        // AlertDialog.getButton returns the buttons only after the dialog has been shown, so
        // styling waits for the show listener.
        dialog.setOnShowListener { onDialogShown(dialog) }
        return dialog
    }

    private fun onPositiveClicked(callback: Callback?) {
        callback?.onPositive()
    }

    private fun onNegativeClicked(callback: Callback?) {
        callback?.onNegative()
    }

    private fun onDialogShown(dialog: AlertDialog) {
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.background = requireContext().getDrawable(R.drawable.primary_button_small)
        positiveButton.setTextColor(Color.WHITE)
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.background = requireContext().getDrawable(R.drawable.secondary_button_small)
        negativeButton.setTextColor(resources.getColor(R.color.concord))
    }

    /**
     * Callback extends Serializable so that create can put it into the arguments Bundle;
     * implementations must therefore be serializable too.
     */
    interface Callback : Serializable {

        fun onPositive()

        fun onNegative()
    }
}
