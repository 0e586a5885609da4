/*
 * Shows a title-less dialog in which the user picks an exit reason from a radio group, then
 * submits, cancels or closes. Submit hands the checked Reason to onSubmit and dismisses. Cancel
 * calls onCancel before dismissing, and the close icon only dismisses, calling neither callback.
 * All wiring happens in init, so callers only construct the dialog and call show().
 */
package app.survey3

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.Toast
import com.calrelor.rewards.R

internal class ExitSurveyDialog(
    context: Context,
    initialReason: Reason?,
    private val onSubmit: (Reason) -> Unit,
    private val onCancel: () -> Unit
) {

    private val dialog = Dialog(context)
    private val view: View

    init {
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.exit_survey_with_reason_dialog, null, false)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window: Window? = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val rgReasons: RadioGroup = view.findViewById<RadioGroup>(R.id.radioGroupReasons)!!
        val btnCancel: Button = view.findViewById<Button>(R.id.btnCancel)!!
        val btnSubmit: Button = view.findViewById<Button>(R.id.btnSubmit)!!
        val btnClose: ImageButton = view.findViewById<ImageButton>(R.id.btnClose)!!

        // A null, REPORT or UNKNOWN initial reason all preselect the report option, so one button
        // is checked from the start.
        when (initialReason) {
            Reason.CANT_PROCEED -> rgReasons.check(R.id.rbCantProceed)
            Reason.TOO_LONG -> rgReasons.check(R.id.rbTooLong)
            else -> rgReasons.check(R.id.rbReport)
        }
        // -1 means no button is checked, so after the preselection above Submit normally starts
        // enabled.
        btnSubmit.isEnabled = rgReasons.checkedRadioButtonId != -1

        rgReasons.setOnCheckedChangeListener { _, _ ->
            btnSubmit.isEnabled = true
        }

        btnCancel.setOnClickListener {
            onCancel()
            dialog.dismiss()
        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        btnSubmit.setOnClickListener {
            if (selectedReason != Reason.UNKNOWN) {
                onSubmit(selectedReason)
                dialog.dismiss()
            } else {
                Toast.makeText(context, "Please select a reason", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private val checkedReasonId: Int
        get() {
            val rgReasons: RadioGroup = view.findViewById<RadioGroup>(R.id.radioGroupReasons)!!
            return rgReasons.checkedRadioButtonId
        }

    /**
     * Read at click time from the radio group; any id not matched, including -1, maps to REPORT.
     */
    private val selectedReason: Reason
        get() = when (checkedReasonId) {
            R.id.rbCantProceed -> Reason.CANT_PROCEED
            R.id.rbTooLong -> Reason.TOO_LONG
            R.id.rbReport -> Reason.REPORT
            else -> Reason.REPORT
        }

    // Defines the logic for dialog's width.
    fun show() {
        dialog.show()
        // 94% of the screen width, e.g. 1080 px gives 1015 px; applied after show() with the
        // height wrapping the content.
        val widthPixels = (0.94f * view.resources.displayMetrics.widthPixels).toInt()
        dialog.window?.setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    enum class Reason {
        CANT_PROCEED, TOO_LONG, REPORT, UNKNOWN
    }
}
