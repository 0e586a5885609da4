/*
 * Restyles the date and time pickers of a date/time panel. Both dialogs use the Holo light dialog
 * theme, and the date dialog's window gets a white background. Each picker button's two background
 * states are painted white with a hint-color stroke. The theme sits behind a dagger Lazy and is
 * first resolved when a button is styled, so inject() must have run by then.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.Button
import androidx.appcompat.app.AppCompatDialog
import com.calrelor.nre.ui.widget.DateTimePanel
import com.calrelor.rewards.R
import app.injection2.AppInjector
import javax.inject.Inject
import dagger.Lazy as ThemeProvider
import app.survey.ThemeProvider as UiTheme
import app.ui.DimensionUtils

class RewardsDateTimePanel(context: Context, attrs: AttributeSet) : DateTimePanel(context, attrs) {

    /**
     * dagger.Lazy under an alias: get() resolves the theme on first use and returns that same
     * object afterwards.
     */
    @Inject
    lateinit var uiTheme: ThemeProvider<UiTheme>

    override fun getDateDialogThemeId(): Int =
        android.R.style.Theme_Holo_Light_Dialog

    override fun inject() {
        AppInjector.Instance.getRewardsComponent(context).injectDateTimePanel(this)
    }

    override fun getDateTimeContainerLayoutId(): Int {
        return R.layout.rewards_nre_date_time_container
    }

    override fun onDateDialogCreated(alertDialog: AppCompatDialog) {
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    /**
     * Null buttons are skipped. The background must be a DrawableContainer, such as a state list,
     * whose first two children are GradientDrawables; otherwise the casts or indexing throw. Both
     * children get the same white fill, stroke color and width.
     */
    override fun onDateButtonCreated(button: Button?) {
        button?.let {
            val strokeColor = uiTheme.get().hintColor
            val borderWidth = DimensionUtils.roundPixels(context.resources.getDimension(R.dimen.default_border_stroke_width))
            applyColorAndStroke((it.background.constantState as DrawableContainer.DrawableContainerState).children[0] as GradientDrawable, Color.WHITE, strokeColor, borderWidth)
            applyColorAndStroke((it.background.constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable, Color.WHITE, strokeColor, borderWidth)
        }
    }

    override fun getTimeDialogThemeId(): Int =
        android.R.style.Theme_Holo_Light_Dialog

    /**
     * Same styling as onDateButtonCreated, applied to the time button with the same preconditions.
     */
    override fun onTimeButtonCreated(button: Button?) {
        button?.let {
            val strokeColor = uiTheme.get().hintColor
            val borderWidth = DimensionUtils.roundPixels(context.resources.getDimension(R.dimen.default_border_stroke_width))
            applyColorAndStroke((it.background.constantState as DrawableContainer.DrawableContainerState).children[0] as GradientDrawable, Color.WHITE, strokeColor, borderWidth)
            applyColorAndStroke((it.background.constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable, Color.WHITE, strokeColor, borderWidth)
        }
    }
}
