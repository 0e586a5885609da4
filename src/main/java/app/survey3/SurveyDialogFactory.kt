/*
 * Builds the exit survey AlertDialog from a layout and two buttons that share one click listener,
 * which tells them apart by the button id it receives. Button views only exist once the dialog is
 * shown, so styling is hooked to the show listener rather than done at creation.
 */
package app.survey3

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.calrelor.rewards.R

internal abstract class SurveyDialogFactory {

    companion object {
        private fun styleDialogButtons(activity: FragmentActivity, di: DialogInterface){
            // The cast holds for dialogs from createExitDialog, which are android.app.AlertDialog
            // instances.
            val alertDialog = di as AlertDialog
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).run {
                background = activity.getDrawable(R.drawable.primary_button_small)
                // The theme's button tint would paint over the drawable (white text on grey).
                backgroundTintList = null
                setTextColor(Color.WHITE)
                typeface = Typeface.DEFAULT_BOLD
                // Converts 2 dp to pixels, e.g. 6 px at density 3.
                elevation = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2f, activity.resources?.displayMetrics
                )
            }

            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).run {
                background = activity.getDrawable(R.drawable.secondary_button_small)
                backgroundTintList = null
                // The negative button gets the secondary drawable and the concord text color, with
                // no elevation set.
                setTextColor(ContextCompat.getColor(activity, R.color.concord))
                typeface = Typeface.DEFAULT_BOLD
            }
        }

        fun createExitDialog(
            activity: FragmentActivity,
            onClickListener: DialogInterface.OnClickListener,
            positiveText: String?,
            negativeText: String?
        ): AlertDialog {
            val dialogBuilder = AlertDialog.Builder(activity, R.style.dialog).apply {
                setView(
                    activity.layoutInflater.inflate(R.layout.exit_survey_dialog, null)
                ).setPositiveButton(positiveText, onClickListener)
                    .setNegativeButton(negativeText, onClickListener)
            }

            return dialogBuilder.create().apply {
                // Runs on every show, so the styling is reapplied if the dialog is shown again.
                setOnShowListener { dialogInterface: DialogInterface ->
                    styleDialogButtons(activity, dialogInterface)
                }
            }
        }
    }
}
