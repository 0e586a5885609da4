/*
 * Rating "other" option built on OtherDropdownOption: it differs only in its contents layout and
 * its injection entry point, and it restyles the other-text box with the theme after every bind.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import dagger.Lazy as ValueProvider
import app.survey.ThemeProvider
import app.injection2.AppInjector
import com.calrelor.nre.ui.widget.OtherChoicePanel
import com.calrelor.nre.ui.widget.OtherDropdownOption
import com.calrelor.rewards.R
import javax.inject.Inject

class RewardsOtherRatingOption @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet) : OtherDropdownOption(context, attrs) {

    @Inject
    lateinit var uiTheme: ValueProvider<ThemeProvider>

    override fun registerForInjection() {
        AppInjector.Instance.getRewardsComponent(context).injectOtherRatingOption(this)
    }

    /**
     * Runs after super.bind whether or not builder is null; reading uiTheme throws if
     * registerForInjection has not yet injected the Lazy.
     */
    override fun bind(builder: OtherChoicePanel.Builder?) {
       super.bind(builder)
        this.styleOtherTextBox(uiTheme.get())
    }

    override fun getContentsLayoutId() : Int {
        return R.layout.rewards_nre_other_rating_contents
    }
}
