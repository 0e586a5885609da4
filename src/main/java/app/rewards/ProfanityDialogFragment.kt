package app.rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.calrelor.rewards.R

/**
 * The defaults give the no-argument constructor that the fragment manager rebuilds a shown dialog
 * with; such a rebuilt dialog's buttons only dismiss it.
 */
class ProfanityDialogFragment(
    private val onChangeResponseClick: () -> Unit = {},
    private val onContinueClick: () -> Unit = {}
) : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.dialog_fragment_profanity

    /**
     * Each button runs its own callback first and dismisses the dialog afterwards.
     */
    override fun bindViews(view: View, inflater: LayoutInflater, container: ViewGroup?) {
        view.findViewById<Button>(R.id.change_response_btn)!!.setOnClickListener(::onChangeResponseClicked)
        view.findViewById<Button>(R.id.continue_btn)!!.setOnClickListener(::onContinueClicked)
    }

    /**
     * The change-response callback runs while the dialog is still shown.
     */
    private fun onChangeResponseClicked(clicked: View) {
        onChangeResponseClick.invoke()
        dismiss()
    }

    private fun onContinueClicked(clicked: View) {
        onContinueClick.invoke()
        dismiss()
    }
}
