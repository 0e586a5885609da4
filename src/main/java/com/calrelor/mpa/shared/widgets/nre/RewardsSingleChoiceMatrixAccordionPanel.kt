/*
 * Supplies rewards layouts to the single-choice matrix accordion: one for the other-choice row and
 * one for each single-choice button, both the same as the ones used by the plain matrix panel.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import com.calrelor.nre.ui.widget.accordion.SingleChoiceMatrixAccordionPanel
import com.calrelor.rewards.R

class RewardsSingleChoiceMatrixAccordionPanel(context: Context, attrs: AttributeSet) : SingleChoiceMatrixAccordionPanel(context, attrs) {

    override fun getOtherChoiceLayoutId(): Int {
        return R.layout.rewards_nre_other_choice_row
    }

    override fun getSingleChoiceButtonLayoutId(): Int {
        return R.layout.rewards_nre_single_choice_matrix_button
    }
}
