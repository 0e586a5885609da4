/*
 * Configures the single-choice panel for rewards. Injection fills uiTheme, whose fontStyle styles
 * each choice's text. The overrides name the rewards layouts for video choices, the other choice,
 * and the text and image buttons.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import app.injection2.AppInjector
import app.survey.ThemeProvider
import com.calrelor.nre.ui.widget.SingleChoicePanel
import com.calrelor.rewards.R
import javax.inject.Inject

class RewardsSingleChoicePanel(context: Context, attrs: AttributeSet) : SingleChoicePanel(context, attrs) {
    @Inject lateinit var uiTheme: ThemeProvider

    override fun initInjection() {
        AppInjector.Instance.getRewardsComponent(context).injectSingleChoicePanel(this)
    }

    /**
     * Reads the lateinit theme, so it must be called only after initInjection has run.
     */
    override fun getChoiceTextStyle(): ThemeProvider.FontStyle {
        return uiTheme.fontStyle
    }

    override fun getChoiceVideoLayoutId(): Int {
        return R.layout.rewards_nre_choice_video
    }

    override fun getOtherChoiceLayoutId(): Int {
        return R.layout.rewards_nre_other_choice
    }

    override fun getSingleChoiceButtonLayoutId(): Int {
        return R.layout.rewards_nre_single_choice_button
    }

    override fun getSingleChoiceImageButtonLayoutId(): Int {
        return R.layout.rewards_nre_single_image_choice_button
    }
}
