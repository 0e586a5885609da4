/*
 * Supplies rewards layouts for a multi-choice matrix panel's buttons, row text and "other" row.
 * Row labels with no text are hidden.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.calrelor.nre.ui.widget.MultiChoicesMatrixPanel
import com.calrelor.rewards.R

class RewardsMultiChoicesMatrixPanel(context: Context, attrs: AttributeSet) : MultiChoicesMatrixPanel(context, attrs) {

    override fun getMultiChoiceButtonLayoutId(): Int {
        return R.layout.rewards_nre_multiple_choice_matrix_button
    }

    override fun getButtonRowTextLayoutId(): Int {
        return R.layout.rewards_nre_matrix_button_row_text_view
    }

    override fun getOtherChoiceRowLayoutId(): Int {
        return R.layout.rewards_nre_other_choice_row
    }

    /**
     * GONE takes an empty label out of the layout, so it uses no space. A label with text keeps
     * whatever visibility it already had.
     */
    override fun onRowAdded(textView: TextView) {
        if (textView.text.isEmpty()) {
            textView.visibility = View.GONE
        }
    }
}
