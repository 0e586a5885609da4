/*
 * Rewards "other" choice option: it shows a radio icon or a checkbox icon, chosen by whether the
 * question is single-choice and tinted from the injected ThemeProvider, beside the free-text box.
 * updateAppearance rebuilds both icons on every call and shows the selected or the unselected one
 * in the nre_other_check view. bindOption lets the base class bind first, then restyles the text
 * box and hides the check image when the option value is not a choice. registerForInjection must
 * run before either, since both read the lateinit uiTheme.
 */
package com.calrelor.mpa.shared.widgets.nre

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.injection2.AppInjector
import app.survey.ThemeProvider
import com.calrelor.nre.ui.widget.OtherChoiceOption
import com.calrelor.nre.ui.widget.OtherChoicePanel
import com.calrelor.rewards.R
import vector.PathColorDrawable
import javax.inject.Inject

class RewardsOtherChoiceOption @JvmOverloads constructor(
    context: Context
    , attrs: AttributeSet
) : OtherChoiceOption(context, attrs) {

    @Inject
    lateinit var uiTheme: ThemeProvider

    override fun updateAppearance() {

        // Both icons are built up front so the later selected/unselected branch only has to pick
        // one; single-choice questions get radio icons and multi-choice questions get checkboxes.
        var selectedImage: Drawable?
        var imageResource: Drawable?
        if (isSingleChoice()) {
            selectedImage = ContextCompat.getDrawable(
                context,
                R.drawable.ic_radio_button_selected
            )
            // The !! turns a null drawable into an immediate NullPointerException; setTint colors
            // the whole radio icon with shadowColor.
            selectedImage!!.setTint(uiTheme.shadowColor)
            val unselectedDrawable = PathColorDrawable(context,R.drawable.ic_radio_button_unselected)
            // Only the interiorPath fill is recolored, with the uiTheme.maxLines value; the rest
            // of the radio keeps the vector's own colors.
            unselectedDrawable.findPath("interiorPath").setFillColor(uiTheme.maxLines)
            imageResource = unselectedDrawable
        } else {
            // Multi-choice icons follow the same recipe as RewardsMultipleChoiceButton: the
            // colorPath fill and stroke take shadowColor, and interiorFill takes the maxLines
            // value.
            val drawable = PathColorDrawable(context,R.drawable.ic_checkbox_selected)
            selectedImage = drawable
            val gradPaths = drawable.findPath("colorPath")
            gradPaths.setFillColor(uiTheme.shadowColor)
            gradPaths.setStrokeColor(uiTheme.shadowColor)
            val unselectedDrawable = PathColorDrawable(context,R.drawable.ic_checkbox_static)
            val solidFills = unselectedDrawable.findPath("interiorFill")
            val fillValue = uiTheme.maxLines
            solidFills.setFillColor(fillValue)
            imageResource = unselectedDrawable;
        }
        // findViewById returns null if the contents layout has no nre_other_check, and the
        // background assignment below would then throw NullPointerException.
        val selectionView = findViewById<ImageView>(R.id.nre_other_check)
        if (isOtherSelected()) {
            selectionView.background = selectedImage
        } else {
            // refocusOtherText is only called on the unchecked path, after the unselected icon is
            // shown.
            selectionView.background = imageResource;
            refocusOtherText();
        }
    }

    /**
     * Injects uiTheme from the rewards component; updateAppearance and bindOption both depend on
     * it.
     */
    override fun registerForInjection() {
        AppInjector.Instance.getRewardsComponent(context).injectOtherChoiceOption(this)
    }

    override fun bindOption(
        builder: OtherChoicePanel.Builder?,
        listener: View.OnClickListener?,
        isSelected: Boolean
    ) {
        // super runs first so the base class has bound the builder before the check icon is
        // adjusted; a null builder leaves both the visibility and the text-box styling untouched.
        super.bindOption(builder, listener, isSelected)
        if (builder != null) {
            updateCheckVisibility(builder.getOptionValue().asChoice())
        }
    }


    /**
     * Styles the other-text box with the theme on every call, then shows the check image when
     * visible is true; otherwise it sets GONE rather than INVISIBLE, so the row closes up the
     * image's space.
     */
    private fun updateCheckVisibility(visible: Boolean)
    {
        this.styleOtherTextBox(uiTheme)
        val image = findViewById<ImageView>(R.id.nre_other_check)
        if (visible) {
            image.visibility = View.VISIBLE
        } else {
            image.visibility = View.GONE
        }
    }

    override fun getContentsLayoutId() : Int {
        return R.layout.rewards_nre_other_option_contents
    }
}
