/*
 * Rewards-themed checkbox choice button: it tints vector checkbox icons with colors from the
 * injected ThemeProvider and shows one of them as the left compound drawable, depending on
 * selection. injectComponent must run before getSelectedDrawable, getUnselectedDrawable or
 * getChoiceTextStyle, because each reads the lateinit uiTheme. The class is open so other widgets
 * can extend it.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.injection2.AppInjector
import app.survey.ThemeProvider
import com.calrelor.nre.ui.widget.MultipleChoiceButton
import com.calrelor.rewards.R
import vector.PathColorDrawable
import javax.inject.Inject

open class RewardsMultipleChoiceButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : MultipleChoiceButton(context, attrs) {

    companion object {
        const val DEFAULT_INSET = 8
    }


    @Inject
    protected lateinit var uiTheme: ThemeProvider

    /**
     * Puts the chosen icon in the start slot at its intrinsic size and clears the other three;
     * selectedDrawable and unselectedDrawable resolve to the getter overrides below, so each
     * update builds a fresh drawable.
     */
    override fun updateDrawables(isSelected: Boolean) {
        if (isSelected) {
            setCompoundDrawablesWithIntrinsicBounds(selectedDrawable,null,null,null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(unselectedDrawable,null,null,null)
        }
    }

    override fun applyBackground() {
        background = context.getDrawable(R.drawable.rewards_nre_choice_box_drawable)
    }

    override fun injectComponent() {
        AppInjector.Instance.getRewardsComponent(context).injectMultipleChoiceButton(this)
    }

    /**
     * Builds a new PathColorDrawable on every call and colors both the fill and the stroke of its
     * path named colorPath with uiTheme.shadowColor.
     */
    override fun getSelectedDrawable(): Drawable? {
        val drawable = PathColorDrawable(context,R.drawable.ic_checkbox_selected)
        val gradPaths = drawable.findPath("colorPath")
        gradPaths.setFillColor(uiTheme.shadowColor)
        gradPaths.setStrokeColor(uiTheme.shadowColor)
        return drawable
    }

    /**
     * The unchecked icon is built the same way, but only the interiorFill path is recolored, with
     * the uiTheme.maxLines value as its fill; its stroke keeps the vector's own color.
     */
    override fun getUnselectedDrawable(): Drawable? {
        val drawable = PathColorDrawable(context,R.drawable.ic_checkbox_static)
        val solidFills = drawable.findPath("interiorFill")
        val fillValue = uiTheme.maxLines
        solidFills.setFillColor(fillValue)
        return drawable
    }

    override fun getChoiceTextStyle(): ThemeProvider.FontStyle? {
        return uiTheme.fontStyle
    }
}
