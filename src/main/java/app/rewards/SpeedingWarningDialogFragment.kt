package app.rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrelor.mpa.shared.widgets.PrimaryButton
import com.calrelor.rewards.R

/**
 * isVideoWarning switches the title, the message and both button labels together. Each button runs
 * its callback before the dialog is dismissed. The defaults give the no-argument constructor that the
 * fragment manager rebuilds a shown dialog with; such a rebuilt dialog's buttons only dismiss it.
 */
class SpeedingWarningDialogFragment(
    private val isVideoWarning: Boolean = false,
    private val onGoBackClick: () -> Unit = {},
    private val onProceedClick: () -> Unit = {}
) : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.speeding_warning_dialog

    override fun bindViews(view: View, inflater: LayoutInflater, container: ViewGroup?) {
        view.findViewById<TextView>(R.id.warningTitle)!!.setText(
            if (isVideoWarning) R.string.speeding_warning_video_title
            else R.string.speeding_warning_title
        )
        view.findViewById<TextView>(R.id.warningMessage)!!.setText(
            if (isVideoWarning) R.string.speeding_warning_video_message
            else R.string.speeding_warning_message
        )
        // apply returns the button, so the click listener goes on the same view whose text was
        // set.
        view.findViewById<PrimaryButton>(R.id.goBackButton).apply {
            primaryText = (
                getString(if (isVideoWarning) R.string.speeding_warning_video_button
                else R.string.speeding_warning_button)
            )
        }.setOnClickListener(::onGoBackClicked)

        view.findViewById<PrimaryButton>(R.id.proceedButton).apply {
            primaryText = (
                getString(if (isVideoWarning) R.string.speeding_warning_video_other_button
                else R.string.speeding_warning_other_button)
            )
        }.setOnClickListener(::onProceedClicked)
    }

    /**
     * onGoBackClick runs first and the dismiss follows.
     */
    private fun onGoBackClicked(clicked: View) {
        onGoBackClick.invoke()
        dismiss()
    }

    private fun onProceedClicked(clicked: View) {
        onProceedClick.invoke()
        dismiss()
    }
}
