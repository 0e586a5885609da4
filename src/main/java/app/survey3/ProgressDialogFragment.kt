package app.survey3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the dialog content is set, and that happens only after
        // this method returns.
        val window = dialog.window!!
        window.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside taps cannot dismiss the spinner, so whoever shows it must
        // dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The only reason you might override this method when using onCreateDialog(Bundle) is
        // to inflate a layout for the dialog. If you do override onCreateView(), you do not
        // need to implement onCreateDialog(Bundle).
        return ProgressBar(requireContext()).apply {
            // There is no layout file here; the dialog content is a bare indeterminate spinner.
            isIndeterminate = true
        }
    }

}
