/*
 * Produces edit-text backgrounds from one state-list resource in two looks: a wide stroke in the
 * theme's default font color, or the default-width stroke in the hint color. Both methods recolor
 * the first two children identically and fill them white. Those two states therefore look the
 * same, and only stroke width and color tell the methods apart.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.calrelor.rewards.R
import dagger.Lazy as ThemeProvider
import app.survey.ThemeProvider as UiTheme
import kotlin.math.roundToInt

class EditTextStyler {

    lateinit var appContext: Context

    lateinit var uiTheme: ThemeProvider<UiTheme>

    fun buildWideStrokeBackground(): Drawable =
        (appContext.getDrawable(R.drawable.rewards_nre_edit_text_background)?.mutate() as StateListDrawable).apply {
            val colorPrimary =
                uiTheme.get().defaultStyle.fontColor
            val wideStrokePixelWidth =
                appContext.resources.getDimension(R.dimen.wide_border_stroke_width).roundToInt()
            // The children are reached through the constant state, which must hold at least two
            // GradientDrawable children or the indexing and casts fail.
            val state = constantState as DrawableContainer.DrawableContainerState

            (state.children[0] as GradientDrawable).apply {
                setStroke(
                    wideStrokePixelWidth,
                    colorPrimary
                )
                setColor(
                    Color.WHITE
                )
            }

            (state.children[1] as GradientDrawable).apply {
                setStroke(
                    wideStrokePixelWidth,
                    colorPrimary
                )
                setColor(
                    Color.WHITE
                )
            }
        }

    fun buildDefaultStrokeBackground(): Drawable =
        (appContext.getDrawable(R.drawable.rewards_nre_edit_text_background)?.mutate() as StateListDrawable).apply {
            val colorHint = uiTheme.get().hintColor
            val defaultStrokePixelWidth =
                appContext.resources.getDimension(R.dimen.default_border_stroke_width).roundToInt()
            val state = constantState as DrawableContainer.DrawableContainerState

            (state.children[0] as GradientDrawable).apply {
                setStroke(
                    defaultStrokePixelWidth,
                    colorHint
                )
                setColor(
                    Color.WHITE
                )
            }

            (state.children[1] as GradientDrawable).apply {
                setStroke(
                    defaultStrokePixelWidth,
                    colorHint
                )
                setColor(
                    Color.WHITE
                )
            }
        }
}
