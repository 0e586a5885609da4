/*
 * Swaps in rewards-themed row buttons: each row choice button the base panel asks for is a new
 * RewardsMatrixButtonImageView.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import com.calrelor.nre.ui.widget.BestWorstPanel
import com.calrelor.nre.ui.widget.MatrixButtonImageView

class RewardsBestWorstPanel (context: Context, attrs: AttributeSet?) : BestWorstPanel(context, attrs) {

    override fun makeRowChoiceButton(): MatrixButtonImageView {
        return RewardsMatrixButtonImageView(context)
    }
}
