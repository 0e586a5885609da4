/*
 * Adapts the shared MultiChoicesPanel to the rewards module by answering its hooks with rewards
 * layout resources and with the font style of an injected ThemeProvider. getChoiceTextStyle reads
 * the lateinit uiTheme, so it throws UninitializedPropertyAccessException if it is called before
 * initInjection has run.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import app.injection2.AppInjector
import app.survey.ThemeProvider
import com.calrelor.nre.ui.widget.MultiChoicesPanel
import com.calrelor.rewards.R
import javax.inject.Inject

class RewardsMultiChoicesPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet) : MultiChoicesPanel(context, attrs) {

    @Inject
    lateinit var uiTheme: ThemeProvider

    /**
     * Fills uiTheme from the rewards injection component; nothing that reads the theme may run
     * before this.
     */
    override fun initInjection() {
        AppInjector.Instance.getRewardsComponent(context).injectMultiChoicesPanel(this)
    }

    override fun getChoiceTextStyle(): ThemeProvider.FontStyle {
        return uiTheme.fontStyle
    }

    /**
     * Each layout getter returns a fixed rewards resource id, so changing one here affects only
     * this subclass.
     */
    override fun getMultipleChoiceButtonLayoutId(): Int {
        return R.layout.rewards_nre_multiple_choice_button
    }

    override fun getMultipleChoiceImageButtonLayoutId(): Int {
        return R.layout.rewards_nre_mulitple_image_choice_button
    }

    override fun getChoiceVideoLayoutId(): Int {
        return R.layout.rewards_nre_choice_video
    }

    override fun getOtherChoiceLayoutId(): Int {
        return R.layout.rewards_nre_other_choice
    }
}
