/*
 * Supplies ranking-row drawables. The selected and unselected backgrounds come straight from
 * resources, while the two checkbox icons are PathColorDrawables whose named path gets a fill
 * color from the theme.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.calrelor.rewards.R
import dagger.Lazy as ThemeProvider
import app.survey.ThemeProvider as UiTheme
import vector.PathColorDrawable

class RankingDrawables {
    lateinit var appContext: Context

    lateinit var uiTheme: ThemeProvider<UiTheme>

    companion object {
        const val ELEMENT_COUNT = 8
    }

    fun buildSelectedDrawable(): Drawable {
        // The !! throws if the resource cannot be loaded, and the drawable is returned as loaded,
        // without mutate().
        return ContextCompat.getDrawable(appContext, R.drawable.rewards_nre_ranking_selected_drawable)!!
    }

    fun buildSelectedCheckbox(): Drawable {
        return PathColorDrawable(appContext, R.drawable.ic_checkbox_selected).apply {
            // Only the path named colorPath is recolored, using the theme's shadowColor.
            findPath("colorPath").setFillColor(uiTheme.get().shadowColor)
        }
    }

    fun buildUnselectedDrawable(): Drawable {
        return ContextCompat.getDrawable(appContext, R.drawable.rewards_nre_ranking_unselected_drawable)!!
    }

    /**
     * Same pattern as buildSelectedCheckbox, but here "interiorFill" gets the theme fill (maxLines).
     */
    fun buildStaticCheckbox(): Drawable {
        return PathColorDrawable(appContext, R.drawable.ic_checkbox_static).apply {
            findPath("interiorFill").setFillColor(uiTheme.get().maxLines)
        }
    }

}
