/*
 * Builds the dropdown border drawable from a resource and recolors one nested shape's stroke with
 * the theme hint color at the default border width. Set appContext and uiTheme before calling
 * buildDropdownBackground.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.calrelor.rewards.R
import dagger.Lazy as ThemeProvider
import app.survey.ThemeProvider as UiTheme

class DropdownBorderStyler {
    lateinit var appContext: Context

    lateinit var uiTheme: ThemeProvider<UiTheme>

    fun buildDropdownBackground(): Drawable {
        val stroke = appContext.resources.getDimensionPixelSize(R.dimen.default_border_stroke_width)
        // The resource has a fixed nesting. Child 1 of the outer state list must be a state list.
        // Its child 0 must be a layer list, and layer 0 of that must be a GradientDrawable. Any
        // other layout fails with a cast or index exception.
        return (ContextCompat.getDrawable(appContext, R.drawable.rewards_nre_dropdown_border)!!.mutate() as StateListDrawable).apply {
            ((constantState as DrawableContainer.DrawableContainerState).children[1] as StateListDrawable).apply {
                ((constantState as DrawableContainer.DrawableContainerState).children[0] as LayerDrawable).apply {
                    (getDrawable(0) as GradientDrawable).apply {
                        setStroke(stroke, uiTheme.get().hintColor)
                    }
                }
            }
        }
    }
}
