/*
 * Themes a video choice cell: once inject() fills uiTheme, updateCheckIcon sets a theme-colored
 * drawable as checkIcon's background. isSelectedState picks between the radio-button pair of icons
 * and the checkbox pair. isSelected then picks which icon of that pair is shown.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.calrelor.nre.ui.widget.ChoiceVideo
import com.calrelor.rewards.R
import vector.PathColorDrawable
import app.injection2.AppInjector
import javax.inject.Inject
import app.survey.ThemeProvider as UiTheme

class RewardsChoiceVideo (context: Context, attrs: AttributeSet) : ChoiceVideo(context, attrs) {

    @Inject
    lateinit var uiTheme: UiTheme

    /**
     * Must run before updateCheckIcon, because both drawable getters read the lateinit uiTheme and
     * throw if it is still unset.
     */
    override fun inject() {
        AppInjector.Instance.getRewardsComponent(context).injectChoiceVideo(this)
    }

    /**
     * Builds a new drawable on every read. It is nullable because getDrawable may return null for
     * the radio icon. The checkbox branch fills and strokes the icon's "colorPath" with
     * shadowColor.
     */
    private val selectedDrawable: Drawable?
        get() {
            if (isSelectedState) {
                return context.getDrawable(R.drawable.ic_radio_button_selected)?.apply {
                    setTint(uiTheme.shadowColor)
                }
            }

            return PathColorDrawable(context, R.drawable.ic_checkbox_selected).apply {
                getPath("colorPath").run {
                    setFillColor(uiTheme.shadowColor)
                    setStrokeColor(uiTheme.shadowColor)
                }
            }
        }

    /**
     * Also rebuilt on each read. Only the interior path is recolored, using maxLines as the fill
     * color: "interiorPath" for the radio icon and "interiorFill" for the checkbox.
     */
    private val unselectedDrawable: Drawable
        get() {
            if (isSelectedState) {
                return PathColorDrawable(context, R.drawable.ic_radio_button_unselected).apply {
                    getPath("interiorPath").setFillColor(uiTheme.maxLines)
                }
            }
            return PathColorDrawable(context, R.drawable.ic_checkbox_static).apply {
                getPath("interiorFill").setFillColor(uiTheme.maxLines)
            }
        }

    override fun applyBackground() {
        background = context.getDrawable(R.drawable.rewards_nre_choice_box_drawable)
    }

    override fun updateCheckIcon(isSelected: Boolean) {
        if (isSelected) {
            checkIcon.background = selectedDrawable
        } else {
            checkIcon.background = unselectedDrawable
        }
    }

    companion object
}
