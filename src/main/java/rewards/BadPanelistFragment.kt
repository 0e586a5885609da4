package rewards

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calrelor.mpa.core.MobilePanelApp
import com.calrelor.mpa.data.models.SurveyMetaData
import com.calrelor.mpa.shared.handlers.BadPanelistModalEvent
import com.calrelor.rewards.R

/**
 * Tells a respondent flagged for poor answers to take care, before the pre-survey card. Showing
 * it and tapping "I understand" are tracked with the survey's task id, which the arguments carry so
 * that the fragment manager can make the dialog anew.
 */
class BadPanelistFragment() : DialogFragment() {

    constructor(metaData: SurveyMetaData) : this() {
        arguments = Bundle().apply { putInt(ARG_SURVEY_TASK_ID, metaData.surveyTaskId()) }
    }

    private val surveyTaskId get() = requireArguments().getInt(ARG_SURVEY_TASK_ID)

    private val analyticsHandler get() = (requireActivity().application as MobilePanelApp).analyticsHandler

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analyticsHandler.trackBadPanelistAction(surveyTaskId, BadPanelistModalEvent.BadPanelistAction.BadPanelistViewedAction)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.badPanelistTitle)
            .setMessage(R.string.badPanelistMessage)
            .setPositiveButton(R.string.badPanelistUnderstandButton) { _, _ ->
                analyticsHandler.trackBadPanelistAction(surveyTaskId, BadPanelistModalEvent.BadPanelistAction.TappedUnderstandAction)
            }
            .create()
    }

    companion object {
        private const val ARG_SURVEY_TASK_ID = "arg_survey_task_id"
    }
}
