/*
 * Restyles the slider panel's border after each bind. The superclass binds the field first. Then
 * both child drawables of the slider_edit_panel background get a white fill and a stroke in the
 * theme's hint color.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.injection2.AppInjector
import dagger.Lazy
import app.survey.ThemeProvider
import com.calrelor.nre.data.field.Field
import com.calrelor.nre.data.input.FieldInput
import com.calrelor.nre.ui.widget.FieldPanel
import com.calrelor.nre.ui.widget.SliderPanel
import com.calrelor.rewards.R
import kotlin.math.roundToInt
import javax.inject.Inject

class RewardsSliderPanel(context: Context, attrs: AttributeSet) : SliderPanel(context, attrs) {
    /**
     * Lazy waits to create the ThemeProvider until bindField first calls get(). Later calls return
     * the same instance.
     */
    @Inject lateinit var uiTheme: Lazy<ThemeProvider>

    override fun injectDependencies() {
        AppInjector.Instance.getRewardsComponent(context).injectSliderPanel(this)
    }

    override fun bindField(host: FieldPanel.PanelCallback?, field: Field?, input: FieldInput?) {
        super.bindField(host, field, input)
        val borderColor = uiTheme.get().hintColor
        // getDimension gives pixels, which are rounded to whole pixels here. The wide width goes
        // to child 0 and the default width to child 1.
        val borderOuterWidth = context.resources.getDimension(R.dimen.wide_border_stroke_width).roundToInt()
        val borderInnerWidth = context.resources.getDimension(R.dimen.default_border_stroke_width).roundToInt()
        val sliderPanel = findViewById<LinearLayout>(R.id.slider_edit_panel)
        val color = Color.WHITE
        // Both state backgrounds of the panel get the themed border, with different stroke widths
        var drawable = sliderPanel.background
        // The background must be a drawable container whose first two children are
        // GradientDrawables, or the cast or the index throws.
        var gradientDrawable = (drawable.constantState as DrawableContainer.DrawableContainerState).children[0] as GradientDrawable
        applyColorAndStroke(gradientDrawable, color, borderColor, borderOuterWidth)
        drawable = sliderPanel.background
        gradientDrawable = (drawable.constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable
        applyColorAndStroke(gradientDrawable, color, borderColor, borderInnerWidth)
    }
}
