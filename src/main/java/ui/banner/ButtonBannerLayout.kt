/*
 * Banner variant that uses a fixed rounded background from resources and colours its buttons from
 * the theme, using the accent colour for accent buttons and the text colour for text buttons.
 * After the background is set, a one-shot pre-draw listener on fieldsContainer clears the first
 * field's padding and margins. It then pads the container evenly with a resource dimension.
 */
package ui.banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import com.usabilla.sdk.ubform.sdk.form.model.UbInternalTheme
import presenter.BannerPresenter
import com.calrelor.rewards.R

@SuppressLint("ViewConstructor")
class ButtonBannerLayout(context: Context, bannerPresenter: BannerPresenter) : BaseBannerLayout(context, bannerPresenter) {

    /**
     * Overridden with an empty body, so a colour change does nothing in this layout.
     */
    override fun onColorChanged(color: Int) {
    }

    override fun createAccentButton(text: String, theme: UbInternalTheme): Button {
        val button = super.createAccentButton(text, theme)
        // Set after the base method builds the button, so this colour wins over any text colour
        // set there.
        button.setTextColor(theme.colors.accent)
        return button
    }

    override fun createTextButton(text: String, theme: UbInternalTheme): Button {
        val button = super.createTextButton(text, theme)
        button.setTextColor(theme.colors.text)
        return button
    }

    override fun applyBackgroundColor(color: Int) {
        val colorDrawable = GradientDrawable()
        colorDrawable.shape = GradientDrawable.RECTANGLE
        // The radius comes from a dimension resource, not from the banner configuration.
        colorDrawable.cornerRadius = resources.getDimension(R.dimen.bottom_sheet_corner_radius)
        colorDrawable.setColor(color)
        background = colorDrawable
        // The listener removes itself, so the container is adjusted once, just before it next
        // draws.
        fieldsContainer.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                fieldsContainer.viewTreeObserver.removeOnPreDrawListener(this)
                terminateFieldContainer()
                return true
            }
        })
    }

    private fun terminateFieldContainer() {
        // Only the first child is changed, and nothing happens when the container is empty;
        // margins are cleared only when its layout params support margins.
        fieldsContainer.getChildAt(0)?.run {
            setPadding(0, 0, 0, 0)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
        }
        // The same pixel value is applied to all four sides of the container.
        val bannerSpace = resources.getDimensionPixelSize(R.dimen.bottom_sheet_padding)
        fieldsContainer.setPadding(bannerSpace, bannerSpace, bannerSpace, bannerSpace)
    }
}
