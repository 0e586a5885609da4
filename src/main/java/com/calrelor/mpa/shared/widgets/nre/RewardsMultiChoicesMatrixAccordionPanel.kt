/*
 * Supplies the rewards layouts for an accordion multi-choice matrix through property getters. The
 * "other" choice card uses the same row layout as RewardsMultiChoicesMatrixPanel.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import com.calrelor.nre.ui.widget.accordion.MultiChoicesMatrixAccordionPanel
import com.calrelor.rewards.R

class RewardsMultiChoicesMatrixAccordionPanel(context: Context, attrs: AttributeSet) : MultiChoicesMatrixAccordionPanel(context, attrs) {

    override val multiChoiceButtonLayoutId: Int get() {
        return R.layout.rewards_nre_multiple_choice_matrix_accordion_button
    }

    override val otherChoiceCardLayoutId: Int get() {
        return R.layout.rewards_nre_other_choice_row
    }
}
