/*
 * Styles an input text panel. injectDependencies() fills uiTheme, and the big and small field
 * layouts come from rewards resources. styleEditText paints the field's two background states
 * white with a hint-color border.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.calrelor.nre.ui.widget.FieldEditText
import com.calrelor.nre.ui.widget.InputTextPanel
import com.calrelor.rewards.R
import app.injection2.AppInjector
import javax.inject.Inject
import dagger.Lazy as ThemeProvider
import app.survey.ThemeProvider as UiTheme

class RewardsInputTextPanel(context: Context, attrs: AttributeSet) : InputTextPanel(context, attrs) {

    @Inject
    lateinit var uiTheme: ThemeProvider<UiTheme>

    /**
     * Math.round turns the Float dimensions into Ints, rounding halves up, so 1.5px becomes 2 and
     * 1.4px becomes 1. Child 0 takes the wide stroke and child 1 the default. The background must
     * be a DrawableContainer with two GradientDrawable children, or the casts throw.
     */
    override fun styleEditText(fieldEditText: FieldEditText) {
        val strokeColor = uiTheme.get().hintColor
        val widthStroke = Math.round(context.resources.getDimension(R.dimen.wide_border_stroke_width))
        val normalStroke = Math.round(context.resources.getDimension(R.dimen.default_border_stroke_width))
        applyColorAndStroke((fieldEditText.background.constantState as DrawableContainer.DrawableContainerState).children[0] as GradientDrawable, Color.WHITE, strokeColor, widthStroke)
        applyColorAndStroke((fieldEditText.background.constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable, Color.WHITE, strokeColor, normalStroke)
    }

    override fun injectDependencies() {
        AppInjector.Instance.getRewardsComponent(context).injectInputTextPanel(this)
    }

    override fun getWidgetLayoutBig(): Int {
        return R.layout.rewards_nre_edit_text_big
    }

    override fun getWidgetLayoutSmall(): Int {
        return R.layout.rewards_nre_edit_text_small
    }
}
