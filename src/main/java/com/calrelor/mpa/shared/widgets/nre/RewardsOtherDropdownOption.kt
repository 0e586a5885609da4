/*
 * Rewards "other" option shown as a dropdown: it keeps the base dropdown behavior, swaps in a
 * rewards contents layout and, after each bind, restyles the other-text box with the lazily
 * obtained ThemeProvider.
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

class RewardsOtherDropdownOption @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet) : OtherDropdownOption(context, attrs) {

    @Inject
    lateinit var uiTheme: ValueProvider<ThemeProvider>

    override fun registerForInjection() {
        AppInjector.Instance.getRewardsComponent(context).injectOtherDropdownOption(this)
    }

    /**
     * Styling runs after super.bind, even when builder is null, so it is applied on top of what
     * the base class sets up; uiTheme is uninitialized unless registerForInjection has run.
     */
    override fun bind(builder: OtherChoicePanel.Builder?) {
       super.bind(builder)
        this.styleOtherTextBox(uiTheme.get())
    }

    override fun getContentsLayoutId() : Int {
        return R.layout.rewards_nre_other_dropdown_option_contents
    }
}
