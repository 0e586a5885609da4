/*
 * Rewards variant of MultipleTextPanel: it supplies its own multi-line entry layout and restyles
 * each entry's two-state background with a white interior and a border in the theme's hint color.
 * uiTheme is a dagger Lazy, so the ThemeProvider is obtained on the first get in applyTextStyle
 * and reused after that. initInjection must run before any entry is styled.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import dagger.Lazy as ValueProvider
import app.survey.ThemeProvider
import app.injection2.AppInjector
import com.calrelor.nre.ui.widget.FieldEditText
import com.calrelor.nre.ui.widget.MultipleTextPanel
import com.calrelor.rewards.R
import javax.inject.Inject

class RewardsMultipleTextPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    MultipleTextPanel(context, attrs) {

    @Inject
    lateinit var uiTheme: ValueProvider<ThemeProvider>

    override fun initInjection() {
        AppInjector.Instance.getRewardsComponent(context).injectMultipleTextPanel(this)
    }

    override fun getTextEntryLayoutId() : Int {
        return R.layout.rewards_nre_edit_text_multi_line
    }

    /**
     * Child 0 of the background's state container gets the wide stroke and child 1 gets the
     * default stroke, both in the hint color; the background must be a DrawableContainer with
     * GradientDrawable children at those indices, or the casts throw.
     */
    override fun applyTextStyle(editText: FieldEditText) {
        val borderColor: Int = uiTheme.get().getHintColor()
        val interiorColor = Color.WHITE

        // Math.round turns each Float dimension into whole pixels, for example 1.5px rounds to 2.
        val wideBorderStroke = Math.round(
            context.getResources().getDimension(R.dimen.wide_border_stroke_width)
        )
        val defaultBorderStroke =
            Math.round(
                context.getResources().getDimension(R.dimen.default_border_stroke_width)
            )

        val wideBackgroundState = ((editText.getBackground()
            .constantState as DrawableContainer.DrawableContainerState).children[0] as GradientDrawable)
        applyColorAndStroke(wideBackgroundState, interiorColor, borderColor, wideBorderStroke)

        // The constant state is fetched again rather than reused; it is the same container state,
        // so only the child index differs from the step above.
        val defaultBackgroundState = ((editText.getBackground()
            .constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable)
        applyColorAndStroke(
            defaultBackgroundState,
            interiorColor,
            borderColor,
            defaultBorderStroke
        )
    }
}
