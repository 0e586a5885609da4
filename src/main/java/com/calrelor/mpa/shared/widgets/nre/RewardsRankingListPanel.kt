/*
 * Gives a ranking field its rewards item layout and a spinner adapter whose text uses the theme's
 * checkedStyle.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.widget.SpinnerAdapter
import app.survey.ThemeProvider
import com.calrelor.nre.ui.widget.RankingFieldView
import com.calrelor.rewards.R
import javax.inject.Inject

class RewardsRankingListPanel : RankingFieldView() {
    @Inject lateinit var context: Context
    @Inject lateinit var uiTheme: ThemeProvider

    /**
     * Reads both lateinit fields, so it must run only after injection. No drop-down layout, text
     * id or style is passed, so the open list reuses this layout, this id and checkedStyle.
     */
    override fun createSpinnerAdapter(choices: MutableList<String>): SpinnerAdapter {
        return RewardsSpinnerAdapter(context, R.layout.rewards_nre_spinner_ranking_text,
                choices = choices, textViewId = R.id.ranking_option_list_dropdown, textStyle = uiTheme.checkedStyle)
    }

    override fun getItemLayoutRes(): Int {
        return R.layout.rewards_nre_ranking_list_item
    }
}
