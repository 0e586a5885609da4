/*
 * Rewards "other" option for row-based questions. After the base class binds either a row or a
 * single builder, it restyles the other-text box from the theme and shows or hides the
 * nre_other_check image depending on whether the option value is a choice. uiTheme is a dagger
 * Lazy that is resolved on the first updateCheckVisibility call, which needs registerForInjection
 * to have run.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import dagger.Lazy as ValueProvider
import app.survey.ThemeProvider
import app.injection2.AppInjector
import com.calrelor.nre.data.input.OtherChoiceRowInput
import com.calrelor.nre.ui.widget.OtherChoicePanel
import com.calrelor.nre.ui.widget.OtherChoiceRowOption
import com.calrelor.rewards.R
import javax.inject.Inject

class RewardsOtherChoiceRowOption @JvmOverloads constructor(
    context: Context
    , attrs: AttributeSet
) : OtherChoiceRowOption(context, attrs) {

    @Inject
    lateinit var uiTheme: ValueProvider<ThemeProvider>

    override fun registerForInjection() {
        AppInjector.Instance.getRewardsComponent(context).injectOtherChoiceRowOption(this)
    }

    /**
     * Both bindRow and bind end with the same visibility update, so the check image stays
     * consistent whichever entry point is used; a null builder skips it.
     */
    override fun bindRow(
        builder: OtherChoicePanel.Builder?,
        input: OtherChoiceRowInput?,
        parentRowIndex: Int
    ) {
        super.bindRow(builder, input, parentRowIndex)
        if (builder != null) {
            updateCheckVisibility(builder.getOptionValue().asChoice())
        }
    }

    override fun bind(builder: OtherChoicePanel.Builder?) {
        super.bind(builder)
        if (builder != null) {
            updateCheckVisibility(builder.getOptionValue().asChoice())
        }
    }

    /**
     * GONE removes the image from the layout, so the row reflows instead of keeping an empty gap.
     */
    private fun updateCheckVisibility(visible: Boolean) {
        this.styleOtherTextBox(uiTheme.get())
        val image = findViewById<ImageView>(R.id.nre_other_check)
        if (visible) {
            image.visibility = VISIBLE
        } else {
            image.visibility = GONE
        }
    }

    override fun getContentsLayoutId() : Int {
        return R.layout.rewards_nre_other_row_choice_option
    }
}
