/*
 * Shows one survey block in portrait with a next or done button. The button label comes from
 * document settings, or from app strings when those are absent. Tapping it blocks input through an
 * overlay and asks the hosting PageFlowActivity to advance. The overlay is lifted again when
 * constraint errors arrive or validation changes. The button starts in its disabled look and then
 * follows the navigation flag passed on visibility changes.
 */
package app.rewards

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.injection2.AppInjector
import app.logging.Logger2 as Logger
import app.render.CollectionUtils
import app.survey.ThemeProvider
import app.survey2.BlockFieldsView
import com.calrelor.mpa.shared.widgets.InputBlockingView
import com.calrelor.nre.data.DocumentSettings
import com.calrelor.nre.ui.activity.PageFlowActivity
import com.calrelor.rewards.R
import javax.inject.Inject

class SegmentPageFlowFragment : BlockFieldsView() {

    private lateinit var nextOrDoneButton: AppCompatButton
    private lateinit var inputBlockingView: InputBlockingView
    /**
     * Theme drawables are fetched once and reused by updateNextButtonBackground.
     */
    private var enabledBackground: Drawable? = null
    private var disabledBackground: Drawable? = null

    @Inject
    lateinit var uiTheme: ThemeProvider

    /** The survey flow screen hosting this segment. */
    private val rewardsSurveySession get() = screen as PageFlowActivity

    override fun getLayout(): Int = R.layout.rewards_nre_segment_page_flow_block

    override fun inject(context: Context) {
        AppInjector.Instance.getRewardsComponent(context).injectRewardsPanel(this)
    }

    override fun onViewCreated(view: ViewGroup?, inflater: LayoutInflater?) {
        super.onViewCreated(view, inflater)
        lockPortraitOrientation()
        nextOrDoneButton = view!!.findViewById(R.id.nextOrDoneButton)
        nextOrDoneButton.apply {
            // The last block gets the done label; a document-level title wins, and the app string
            // is used only when DocumentSettings returns null.
            text = if (rewardsSurveySession.isLastBlock(blockId)) {
                DocumentSettings.getDoneButtonTitle(rewardsSurveySession.document)
                    ?: supportActivity.getString(R.string.donePageButtonTextNre)
            } else {
                DocumentSettings.getNextButtonTitle(rewardsSurveySession.document)
                    ?: supportActivity.getString(R.string.nextPageButtonTextNre)
            }
            setTextColor(uiTheme.hintPadding)
            // Keeps the disabled look until onVisibilityChanged reports that navigation is
            // handled.
            updateNextButtonBackground(false)
            setOnClickListener(::onNextOrDoneClicked)
        }
        inputBlockingView = view.findViewById<InputBlockingView>(R.id.inputBlockingView)!!
    }

    override fun onVisibilityChanged(visible: Boolean, handleNavigation: Boolean) {
        super.onVisibilityChanged(visible, handleNavigation)
        // The handleNavigation flag, not visibility itself, picks the enabled or disabled
        // background.
        updateNextButtonBackground(handleNavigation)
    }

    private fun onNextOrDoneClicked(clicked: View) {
        disableInputForNavigation()
    }

    private fun disableInputForNavigation() {
        Logger.log("Disabling user interaction while navigating to next segment")
        // Input is blocked before tryAdvance so repeated taps cannot reach the page while
        // navigation runs. It stays blocked until a constraint error or a validation change
        // unblocks it.
        inputBlockingView.block()
        rewardsSurveySession.tryAdvance()
    }

    private fun lockPortraitOrientation() {
        Logger.log("Rotation during survey taking has been disabled. Only portrait mode is supported!")
        supportActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun updateNextButtonBackground(enabled: Boolean) {
        // Each drawable is read from the theme on first use and cached, so later calls reuse that
        // instance even if the theme would now return another.
        val bkgdDrawable = if (enabled) {
            enabledBackground
                ?: uiTheme.iconDrawable
                    .also { enabledBackground = it }
        } else {
            disabledBackground
                ?: uiTheme.disabledDrawable
                    .also { disabledBackground = it }
        }

        nextOrDoneButton.background = bkgdDrawable
    }

    override fun applyConstraintErrors(constraintErrors: MutableList<*>) {
        // Only a non-empty error list unblocks; an empty one leaves input blocked while navigation
        // proceeds.
        if (!CollectionUtils.isEmptyCollection(constraintErrors)) {
            Logger.log("Allowing user input due to constraint error detected on page")
            inputBlockingView.unblock()
        }

        super.applyConstraintErrors(constraintErrors)
    }

    override fun onValidationChanged() {
        super.onValidationChanged()
        Logger.log("Allowing user input due to reload from poor response quality")
        // Unblocks after every validation change, whether or not errors were found.
        inputBlockingView.unblock()
    }
}
