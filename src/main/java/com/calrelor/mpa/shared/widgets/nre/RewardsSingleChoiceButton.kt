/*
 * Styles a single-choice button for rewards. After the theme is injected, the button draws a radio
 * icon at the start of its text, tinted when selected, over the rewards choice-box background, and
 * uses the theme's font style.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.injection2.AppInjector
import app.survey.ThemeProvider
import com.calrelor.nre.ui.widget.SingleChoiceButton
import com.calrelor.rewards.R
import vector.PathColorDrawable
import javax.inject.Inject

open class RewardsSingleChoiceButton(context: Context, attrs: AttributeSet) : SingleChoiceButton(context, attrs) {
    @Inject protected lateinit var uiTheme: ThemeProvider

    override fun injectComponent() {
        AppInjector.Instance.getRewardsComponent(context).injectSingleChoiceButton(this)
    }

    /**
     * The icon goes in the left compound slot at its intrinsic size, and every call clears the
     * other three slots.
     */
    override fun updateDrawables(selected: Boolean) {
        when (selected) {
            true -> setCompoundDrawablesWithIntrinsicBounds(selectedDrawable, null, null, null)
            false -> setCompoundDrawablesWithIntrinsicBounds(unselectedDrawable, null, null, null)
        }
    }

    override fun applyBackground() {
        background = context.getDrawable(R.drawable.rewards_nre_choice_box_drawable)
    }

    override fun getChoiceTextStyle(): ThemeProvider.FontStyle {
        return uiTheme.fontStyle
    }

    /**
     * Loads a new drawable on each call; the !! throws if the resource cannot be loaded.
     */
    override fun getSelectedDrawable(): Drawable {
        val drawable = context.getDrawable(R.drawable.ic_radio_button_selected)
        drawable!!.setTint(uiTheme.shadowColor)
        return drawable
    }

    override fun getUnselectedDrawable(): Drawable {
        // The vector icon must keep a path named interiorPath, because its fill is set from the
        // theme.
        val drawable = PathColorDrawable(context, R.drawable.ic_radio_button_unselected)
        drawable.findPath("interiorPath").setFillColor(uiTheme.maxLines)
        return drawable
    }
}
