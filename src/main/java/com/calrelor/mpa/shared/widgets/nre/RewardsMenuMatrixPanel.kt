/*
 * Gives a menu matrix panel the rewards dropdown layout and spinner id. Its spinner adapter is
 * built from the choices through RewardsSpinnerAdapter.create with the panel's context.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import android.widget.SpinnerAdapter
import com.calrelor.nre.ui.widget.MenuMatrixPanel
import com.calrelor.rewards.R

class RewardsMenuMatrixPanel(context: Context, attrs: AttributeSet) : MenuMatrixPanel(context, attrs) {

    override fun getMatrixDropdownLayoutId(): Int {
        return R.layout.rewards_nre_matrix_dropdown
    }

    override fun getMatrixDropdownId(): Int {
        return R.id.rewards_nre_matrix_dropdown_spinner
    }

    override fun createAdapter(choices: MutableList<*>): SpinnerAdapter {
        return RewardsSpinnerAdapter.create(context, choices)
    }
}
