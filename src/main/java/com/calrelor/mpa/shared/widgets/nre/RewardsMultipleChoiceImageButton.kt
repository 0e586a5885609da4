/*
 * Rewards-themed image choice button: it draws a bordered background whose selected state is
 * stroked with a theme color, and it swaps a checkbox icon behind selectedIcon according to
 * selection. Both steps read the injected lateinit uiTheme, so injectComponent must have run
 * before applyBackground or setIconVisible is called. The icon drawables are rebuilt on every
 * toggle rather than cached.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import app.injection2.AppInjector
import app.survey.ThemeProvider
import com.calrelor.nre.ui.widget.MultipleChoiceImageButton
import com.calrelor.rewards.R
import vector.PathColorDrawable
import kotlin.math.roundToInt
import javax.inject.Inject

class RewardsMultipleChoiceImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : MultipleChoiceImageButton(context, attrs) {

    companion object {
        const val DEFAULT_INSET = 8
    }


    @Inject
    lateinit var uiTheme: ThemeProvider

    /**
     * selectedDrawable resolves to the getSelectedDrawable override, while the unselected icon
     * comes from the private getter; both return freshly built drawables.
     */
    override fun setIconVisible(isSelected: Boolean) {
        if (isSelected) {
            selectedIcon.background = selectedDrawable
        } else {
            selectedIcon.background = getUnselectedDrawable()
        }
    }

    override fun applyBackground() {
        // The cast and the children[1] lookup below require a state-list resource with at least
        // two states, the second being a GradientDrawable; any other shape throws
        // ClassCastException or IndexOutOfBoundsException.
        val drawable =
            context.getDrawable(R.drawable.rewards_nre_image_choice_box_drawable) as StateListDrawable

        // set the border color
        val borderColor: Int = uiTheme.shadowRadius;

        // set the border width
        val borderWidth: Int = context.resources.getDimension(R.dimen.wide_border_stroke_width).roundToInt();

        // apply the border to the second state's shape
        val selectedState =
            (drawable.constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable;
        // The width is wide_border_stroke_width in pixels, rounded to a whole number (for example
        // 2.6px becomes 3), and the color is the uiTheme.shadowRadius value.
        selectedState.setStroke(borderWidth, borderColor)
        // The stroke is set before the drawable is assigned, so the background shows the themed
        // border from its first draw.
        background = drawable;
    }

    override fun injectComponent() {
        AppInjector.Instance.getRewardsComponent(context).injectMultipleChoiceImageButton(this)
    }

    override fun getSelectedDrawable(): Drawable? {
        val drawable = PathColorDrawable(context,R.drawable.ic_checkbox_selected)
        val gradPaths = drawable.findPath("colorPath")
        gradPaths.setFillColor(uiTheme.shadowColor)
        gradPaths.setStrokeColor(uiTheme.shadowColor)
        return drawable
    }

    /**
     * Private counterpart of the selected getter: a fresh ic_checkbox_static drawable whose
     * interiorFill path is filled with the uiTheme.maxLines value.
     */
    private fun getUnselectedDrawable(): Drawable? {
        val drawable = PathColorDrawable(context,R.drawable.ic_checkbox_static)
        val solidFills = drawable.findPath("interiorFill")
        val fillValue = uiTheme.maxLines
        solidFills.setFillColor(fillValue)
        return drawable
    }

}
