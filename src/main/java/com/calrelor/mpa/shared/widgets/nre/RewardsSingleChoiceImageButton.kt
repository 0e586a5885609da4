/*
 * Styles an image single-choice button for rewards. After injection, the button's background is a
 * state list whose second state gets a themed stroke. A separate selection icon switches between a
 * tinted selected radio image and a plain unselected one.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import app.injection2.AppInjector
import app.survey.ThemeProvider
import com.calrelor.nre.ui.widget.SingleChoiceImageButton
import com.calrelor.rewards.R
import kotlin.math.roundToInt
import javax.inject.Inject

class RewardsSingleChoiceImageButton(context: Context, attrs: AttributeSet) : SingleChoiceImageButton(context, attrs) {
    @Inject lateinit var uiTheme: ThemeProvider

    override fun injectComponent() {
        AppInjector.Instance.getRewardsComponent(context).injectSingleChoiceImageButton(this)
    }

    /**
     * Only selectedIcon's background changes; the button's own background stays the one set in
     * applyBackground.
     */
    override fun setIconVisible(selected: Boolean) {
        when (selected) {
            true -> selectedIcon.background = selectedDrawable
            false -> selectedIcon.background = unselectedDrawable
        }
    }

    /**
     * The resource must be a state list whose child at index 1 is a GradientDrawable, or the casts
     * throw. The stroke width is the dimension rounded to whole pixels, so 2.5px becomes 3.
     */
    override fun applyBackground() {
        val stateListDrawable = context.getDrawable(R.drawable.rewards_nre_image_choice_box_drawable) as StateListDrawable
        val color = uiTheme.shadowRadius
        val stroke = context.resources.getDimension(R.dimen.wide_border_stroke_width).roundToInt()
        // The second state of the background carries the themed stroke
        val drawable = (stateListDrawable.constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable
        drawable.setStroke(stroke, color)
        background = stateListDrawable
    }

    override fun getSelectedDrawable(): Drawable {
        val drawable = context.getDrawable(R.drawable.ic_radio_button_selected)
        drawable!!.setTint(uiTheme.shadowColor)
        return drawable
    }

    /**
     * Loads a fresh, untinted icon on every read. It is null if the resource cannot be loaded,
     * which leaves selectedIcon with no background.
     */
    private val unselectedDrawable: Drawable?
        get() = context.getDrawable(R.drawable.ic_radio_button_unselected)
}
