/*
 * Points a dropdown panel at rewards resources: the "other" row layout, the spinner container and
 * spinner ids, and an adapter built with explicit text and option layouts.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import android.widget.SpinnerAdapter
import com.calrelor.nre.ui.widget.DropdownPanel
import com.calrelor.rewards.R

class RewardsDropdownPanel (context: Context, attrs: AttributeSet) : DropdownPanel(context, attrs) {

    override fun getOtherDropdownLayoutId(): Int {
        return R.layout.rewards_nre_other_dropdown
    }

    /**
     * Passes both layouts and both view ids straight to the constructor, the inline spinner text
     * view id first and the dropdown option view id second.
     */
    override fun createAdapter(choices: MutableList<*>): SpinnerAdapter {
        return RewardsSpinnerAdapter(
            context, R.layout.rewards_nre_spinner_dropdown_text, R.layout
                .rewards_nre_spinner_dropdown, choices, R.id.inline_spinner_text_view, R.id.dropdown_option_view
        )
    }

    override fun getSpinnerContainerId(): Int {
        return R.id.rewards_nre_dropdown_spinner_container
    }

    override fun getSpinnerId(): Int {
        return R.id.rewards_nre_dropdown_spinner
    }
}
