package app.rewards

import android.content.Intent
import android.view.View
import app.survey.DocumentPresenter
import app.theme3.ActionInvoker
import app.theme3.SurveyContext

/**
 * Hands the survey flow's activity results (the feedback form) and toolbar actions of one survey
 * session to the rewards controller.
 */
class FeedbackActivityResultHandler(
    private val context: SurveyContext,
    private val controller: RewardsSurveyController
) : DocumentPresenter.ActivityResultHandler {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: DocumentPresenter.ActionCallback) =
        controller.handleFeedbackResult(context, requestCode, resultCode, data ?: Intent(), ActionInvoker(callback))

    override fun onViewAction(action: String, view: View?, callback: DocumentPresenter.ActionCallback) =
        controller.onToolbarButton(context, action, view, ActionInvoker(callback))
}
