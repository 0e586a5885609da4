/*
 * Points the shared rating panel at rewards layouts for its other-option dropdown, its image views
 * with vertical labels and its plain image views; all other rating behaviour comes from
 * RatingPanel.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.util.AttributeSet
import com.calrelor.nre.ui.widget.RatingPanel
import com.calrelor.rewards.R

class RewardsRatingPanel(context: Context, attrs: AttributeSet) : RatingPanel(context, attrs) {

    override fun getOtherDropdownLayoutId(): Int {
        return R.layout.rewards_nre_other_rating
    }

    override fun getRatingImageLabelVerticalViewLayoutId(): Int {
        return R.layout.rewards_nre_rating_image_label_vertical_view
    }

    override fun getRatingImageViewLayoutId(): Int {
        return R.layout.rewards_nre_rating_image_view
    }
}
