/*
 * Restyles the two shape children of the other-choice text box's background. The first gets the
 * wide stroke and the second the default stroke, both in the theme hint color over a white fill.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.graphics.Color
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import com.calrelor.nre.ui.widget.FieldEditText
import com.calrelor.nre.ui.widget.OtherChoicePanel
import com.calrelor.rewards.R
import app.survey.ThemeProvider as UiTheme
import kotlin.math.roundToInt

/**
 * Expects the background's constant state to hold at least two GradientDrawable children.
 */
fun OtherChoicePanel.styleOtherTextBox(uiTheme: UiTheme) {
    val otherTextView: FieldEditText = otherText
    val hintColor = uiTheme.hintColor
    val strokePixelWidthFocused = context.resources.getDimension(R.dimen.wide_border_stroke_width).roundToInt()
    val strokePixelWidthUnfocused = context.resources.getDimension(R.dimen.default_border_stroke_width).roundToInt()
    val backgroundFillColor = Color.WHITE

    (otherTextView.background.constantState as DrawableContainer.DrawableContainerState)
        .children[0]
        .let { it as GradientDrawable }
        .let { applyColorAndStroke(it, backgroundFillColor, hintColor, strokePixelWidthFocused) }

    (otherTextView.background.constantState as DrawableContainer.DrawableContainerState)
        .children[1]
        .let { it as GradientDrawable }
        .let { applyColorAndStroke(it, backgroundFillColor, hintColor, strokePixelWidthUnfocused) }
}

/**
 * Applies only the parts given. A null color leaves the fill as it is, and the stroke changes only
 * when both stroke color and width are non-null, so a width without a color does nothing.
 */
fun applyColorAndStroke(editableRegionToStyle: GradientDrawable, color: Int?, strokeColor: Int?, strokeWidth: Int?) {
    color?.let { editableRegionToStyle.setColor(it) }
    if (strokeColor != null && strokeWidth != null) {
        editableRegionToStyle.setStroke(strokeWidth, strokeColor)
    }
}
