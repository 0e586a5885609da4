/*
 * Styles a demographic panel. Dropdowns use the rewards spinner adapter and the rewards spinner
 * container and spinner ids. Text rows inflate a rewards layout, and each text field's background
 * gets a white fill with a hint-color stroke. uiTheme is a dagger Lazy filled by inject() and
 * resolved on the first applyTextStyle call.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.SpinnerAdapter
import com.calrelor.nre.ui.widget.DemographicPanel
import com.calrelor.nre.ui.widget.FieldEditText
import com.calrelor.rewards.R
import app.injection2.AppInjector
import javax.inject.Inject
import dagger.Lazy as ThemeProvider
import app.survey.ThemeProvider as UiTheme
import app.ui.DimensionUtils

class RewardsDemographicPanel (context: Context, attrs: AttributeSet) : DemographicPanel(context, attrs) {

    @Inject
    lateinit var uiTheme: ThemeProvider<UiTheme>

    override fun inject() {
        AppInjector.Instance.getRewardsComponent(context).injectDemographicPanel(this)
    }

    /**
     * Goes through the RewardsSpinnerAdapter.create factory, unlike RewardsDropdownPanel, which
     * passes layouts and view ids explicitly.
     */
    override fun createAdapter(choices: MutableList<CharSequence>): SpinnerAdapter {
        return RewardsSpinnerAdapter.create(context, choices)
    }

    override fun getSpinnerContainerId(): Int {
        return R.id.rewards_nre_dropdown_spinner_container
    }

    override fun getSpinnerId(): Int {
        return R.id.rewards_nre_dropdown_spinner
    }

    override fun getTextEntryLayoutId(): Int {
        return R.layout.rewards_nre_demographic_row
    }

    /**
     * Child 0 of the background gets the wide stroke and child 1 the default stroke, so the two
     * states differ only in border width. The background must be a DrawableContainer with at least
     * two GradientDrawable children, or the casts throw.
     */
    override fun applyTextStyle(editText: FieldEditText) {
        val strokeColor = uiTheme.get().hintColor
        val widthStroke = DimensionUtils.roundPixels(context.resources.getDimension(R.dimen.wide_border_stroke_width))
        val normalStroke = DimensionUtils.roundPixels(context.resources.getDimension(R.dimen.default_border_stroke_width))
        applyColorAndStroke((editText.background.constantState as DrawableContainer.DrawableContainerState).children[0] as GradientDrawable, Color.WHITE, strokeColor, widthStroke)
        applyColorAndStroke((editText.background.constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable, Color.WHITE, strokeColor, normalStroke)
    }
}
