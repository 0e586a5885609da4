/*
 * Builds the selector drawables for the left, center and right boxes. Each public builder passes
 * three drawable resources to buildBox. buildBox loads each one as a mutable GradientDrawable,
 * sets its stroke and fill from theme values, and adds them to a new StateListDrawable. Assign
 * context and uiTheme before any build call.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.calrelor.rewards.R
import dagger.Lazy as ThemeProvider
import app.contrast.ContextDelegateHolder
import app.survey.ThemeProvider as UiTheme

class NpsBoxDrawableFactory : ContextDelegateHolder() {

    lateinit var context: Context

    lateinit var uiTheme: ThemeProvider<UiTheme>

    fun buildLeftBox() = buildBox(
        R.drawable.rewards_nps_box_left_enabled,
        R.drawable.rewards_nps_box_left_pressed,
        R.drawable.rewards_nps_box_left_disabled)

    fun buildCenterBox() = buildBox(
        R.drawable.rewards_nps_box_center_enabled,
        R.drawable.rewards_nps_box_center_pressed,
        R.drawable.rewards_nps_box_center_disabled)

    fun buildRightBox() = buildBox(
        R.drawable.rewards_nps_box_right_enabled,
        R.drawable.rewards_nps_box_right_pressed,
        R.drawable.rewards_nps_box_right_disabled)

    /**
     * Each resource must be a GradientDrawable: a missing one fails on !! and another type fails
     * on the cast. mutate() lets these be recolored without affecting other drawables loaded from
     * the same resource.
     */
    fun buildBox(@DrawableRes enabledBoxResId: Int, @DrawableRes pressedBoxResId: Int, @DrawableRes disabledBoxResId: Int): Drawable =
            StateListDrawable().apply {
                val pressedState = (ContextCompat.getDrawable(context, pressedBoxResId)!!
                        .mutate() as GradientDrawable).apply {
                    // All three states use the same nps_border_width stroke width; only the colors
                    // differ.
                    setStroke(
                        context.resources.getDimensionPixelSize(R.dimen.nps_border_width),
                        uiTheme.get().shadowRadius
                    )
                    setColor(uiTheme.get().strokeWidth)
                }

                val disabledState = (ContextCompat.getDrawable(context,disabledBoxResId)!!
                        .mutate() as GradientDrawable).apply {
                    setStroke(
                        context.resources.getDimensionPixelSize(R.dimen.nps_border_width),
                        uiTheme.get().hintColor
                    )

                    setColor(uiTheme.get().height)
                }


                val enabledState = (ContextCompat.getDrawable(context,enabledBoxResId)!!
                        .mutate() as GradientDrawable).apply {
                    setStroke(
                        context.resources.getDimensionPixelSize(R.dimen.nps_border_width),
                        uiTheme.get().weight
                    )
                    setColor(uiTheme.get().borderWidth)
                }

                // The first matching state is the one shown.
                addState(intArrayOf(android.R.attr.state_pressed), pressedState) // Pressed state
                // States are matched in order, so a view that is both pressed and focused shows
                // the pressed drawable. A focused, unpressed view shows the drawable built from
                // disabledBoxResId whether or not it is selected.
                addState(intArrayOf(android.R.attr.state_focused), disabledState) // Focused state
                addState(intArrayOf(android.R.attr.state_selected), enabledState) // Selected state
                // This catches unselected views that are neither pressed nor focused, because a
                // selected one already matched the entry above.
                addState(intArrayOf(-android.R.attr.state_selected), disabledState) // Un-selected state
            }
}
