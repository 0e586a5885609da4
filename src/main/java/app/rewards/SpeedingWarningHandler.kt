/*
 * Reacts to a speeding quality event for a rewards survey, either acknowledging it without UI or
 * showing a warning dialog. Each outcome is tracked in analytics first and then reported to the
 * quality callback. The dialog's two buttons report AcceptRetake or DeclineRetake.
 */
package app.rewards

import app.quality.BadQualityData
import app.quality.CheckboxPanel
import app.quality.LayoutBinder
import app.quality.QualityAction
import app.quality.QualityActionCallback
import app.quality.QualitySetting
import app.theme3.SurveyContext
import com.calrelor.mpa.data.models.SmRewardsSurvey
import com.calrelor.mpa.shared.handlers.AnalyticsTracker

class SpeedingWarningHandler(
    private val context: SurveyContext,
    private val qualitySetting: QualitySetting,
    private val analyticsHandler: AnalyticsTracker
) : LayoutBinder {

    override fun evaluate(badQualityData: BadQualityData,
                          isLayoutBinderEnabled: Boolean,
                          qualityActionCallback: QualityActionCallback) {
        val survey = context.survey as SmRewardsSurvey
        // The video wording is chosen only when time spent is below the threshold. For example,
        // elapsed 4 against threshold 10 gives the video variant, while equal values do not.
        val isVideoWarning = badQualityData.elapsed < badQualityData.threshold
        if (!isLayoutBinderEnabled) {
            analyticsHandler.trackRewardsSurveyAction(survey, badQualityData, QualityAction.Acknowledge)
            qualityActionCallback.onAction(QualityAction.Acknowledge)
        } else {
            analyticsHandler.trackRewardsSurveyAction(survey, badQualityData, QualityAction.ShowUi)
            // ShowUi is reported before the dialog is shown, so the callback hears it even if the
            // user never taps a button.
            qualityActionCallback.onAction(QualityAction.ShowUi)
            val dialogFragment = SpeedingWarningDialogFragment(
                isVideoWarning,
                {
                    analyticsHandler.trackRewardsSurveyAction(survey, badQualityData, QualityAction.AcceptRetake)
                    qualityActionCallback.onAction(QualityAction.AcceptRetake)
                },
                {
                    analyticsHandler.trackRewardsSurveyAction(survey, badQualityData, QualityAction.DeclineRetake)
                    qualityActionCallback.onAction(QualityAction.DeclineRetake)
                }
            )

            // The tag "SpeedingWarning" identifies the dialog in the activity's fragment manager.
            dialogFragment.show(
                context.activity.supportFragmentManager,
                "SpeedingWarning"
            )
        }
    }

    override fun getQualitySetting(): QualitySetting = qualitySetting

    override fun trackAction(checkboxPanel: CheckboxPanel) {
        analyticsHandler.trackCopyPasteAction(checkboxPanel)
    }
}
