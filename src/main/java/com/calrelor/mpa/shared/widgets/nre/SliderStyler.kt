/*
 * Styles the slider track and thumb from theme colors. buildSliderBar recolors the background
 * layer and the shape inside the progress layer, giving each a matching stroke and fill.
 * buildSliderThumb builds a pressed/enabled selector from two thumb resources. Set appContext and
 * uiTheme first.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.calrelor.rewards.R
import dagger.Lazy as ThemeProvider
import app.survey.ThemeProvider as UiTheme

class SliderStyler {

    lateinit var appContext: Context

    lateinit var uiTheme: ThemeProvider<UiTheme>

    fun buildSliderBar(): LayerDrawable {
        val barStrokeWidth = appContext.resources.getDimensionPixelSize(R.dimen.slider_bar_stroke_width)
        // The outer layer list gets no mutate() call; only the layers fetched by id do. The
        // resource must define android.R.id.background and android.R.id.progress layers, or the !!
        // throws.
        return (ContextCompat.getDrawable(appContext, R.drawable.rewards_slider_bar) as LayerDrawable).apply {
            ((findDrawableByLayerId(android.R.id.background)!!.mutate()) as GradientDrawable).apply {
                setStroke(
                    barStrokeWidth,
                    uiTheme.get().indicatorColor
                )
                setColor(uiTheme.get().indicatorColor)
            }
            ((findDrawableByLayerId(android.R.id.progress)!!.mutate()) as ScaleDrawable).apply {
                (drawable!!.mutate() as GradientDrawable).apply {
                    setStroke(
                        barStrokeWidth,
                        uiTheme.get().strokeColor
                    )
                    setColor(uiTheme.get().strokeColor)
                }
            }
        }
    }

    fun getClearIcon(): Drawable = appContext.getDrawable(R.drawable.ic_clear)!!

    fun buildSliderThumb(): StateListDrawable {
        val disabledState: Drawable = (ContextCompat.getDrawable(
            appContext,
            R.drawable.rewards_slider_thumb
        )!!
            .mutate() as GradientDrawable).apply {
            setStroke(
                appContext.resources.getDimensionPixelSize(R.dimen.slider_thumb_stroke_width),
                uiTheme.get().marginEnd
            )
            setColor(uiTheme.get().marginEnd)
        }

        val pressedState: Drawable = (ContextCompat.getDrawable(
            appContext,
            R.drawable.rewards_slider_thumb_pressed
        )!!
            .mutate() as GradientDrawable).apply {
            setColor(uiTheme.get().gravity)
        }

        val toReturn = StateListDrawable()
        // A pressed thumb is also enabled, so the pressed entry must come first or the enabled
        // entry would always win. A disabled, unpressed thumb matches neither entry.
        toReturn.addState(intArrayOf(android.R.attr.state_pressed), pressedState)
        toReturn.addState(intArrayOf(android.R.attr.state_enabled), disabledState)
        return toReturn
    }
}
