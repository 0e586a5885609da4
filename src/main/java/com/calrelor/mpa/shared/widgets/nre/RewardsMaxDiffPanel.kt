/*
 * Makes each row choice button of the max-diff panel a new RewardsMatrixButtonImageView, which
 * carries the rewards radio icons.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import com.calrelor.nre.ui.widget.MatrixButtonImageView
import com.calrelor.nre.ui.widget.MaxDiffPanel

class RewardsMaxDiffPanel (context: Context, attrs: AttributeSet?) : MaxDiffPanel(context, attrs) {

    override fun makeRowChoiceButton(): MatrixButtonImageView {
        return RewardsMatrixButtonImageView(context)
    }
}
