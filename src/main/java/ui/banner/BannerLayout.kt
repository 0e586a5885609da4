/*
 * Banner layout that fills its parent, ignores all touches on its scroll view, and styles itself
 * from the presenter's banner configuration. applyBackgroundColor sets a rounded rectangle
 * background and padding taken from that configuration. It then registers a one-shot pre-draw
 * listener, so the adjustments to the field views run just before the next draw rather than at
 * once. In that pass every field view loses its padding, and d_2 fields get their title and direct
 * text children centred horizontally.
 */
package ui.banner

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.usabilla.sdk.ubform.sdk.field.view.common.d_2
import presenter.BannerPresenter
import util.DisplayUtils

class BannerLayout : BaseBannerLayout {

    /**
     * Held here for the configuration lookups in applyBackgroundColor.
     */
    private val presenter: BannerPresenter

    constructor(context: Context, bannerPresenter: BannerPresenter) : super(context, bannerPresenter) {
        this.presenter = bannerPresenter
        isClickable = true
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scrollView.setOnTouchListener { _, _ -> true } // Forbid any touch event, such as scrolling.
        scrollView.isVerticalScrollBarEnabled = false
    }

    override fun applyBackgroundColor(color: Int) {
        val colorDrawable = GradientDrawable()
        colorDrawable.shape = GradientDrawable.RECTANGLE
        // If getBannerConfiguration() or e() returns null, the radius falls back to 0f; otherwise
        // the value is passed through DisplayUtils.dpToPx.
        colorDrawable.cornerRadius = presenter.getBannerConfiguration()?.e()?.let {
            DisplayUtils.dpToPx(context,
                it
            ).toFloat()
        } ?: 0f
        colorDrawable.setColor(color)
        background = colorDrawable
        // Each side queries the configuration again, using h, r, p and b for left, top, right and
        // bottom; a null configuration gives zero padding on all four sides.
        val leftPadding = presenter.getBannerConfiguration()?.let { DisplayUtils.dpToPx(context, it.h()) } ?: 0
        val topPadding = presenter.getBannerConfiguration()?.let { DisplayUtils.dpToPx(context, it.r()) } ?: 0
        val rightPadding = presenter.getBannerConfiguration()?.let { DisplayUtils.dpToPx(context, it.p()) } ?: 0
        val bottomPadding = presenter.getBannerConfiguration()?.let { DisplayUtils.dpToPx(context, it.b()) } ?: 0
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
        // The listener removes itself on its first call, so each applyBackgroundColor call adjusts
        // the children only once.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)

                val childCount = fieldsContainer.childCount
                (0 until childCount).forEach { index ->
                    val childView = fieldsContainer.getChildAt(index)
                    // Field views lose their own padding, so the layout's configured padding alone
                    // spaces the content.
                    childView.setPadding(0, 0, 0, 0)
                    if (childView is d_2) {
                        childView.titleLabel.gravity = Gravity.CENTER_HORIZONTAL
                        // Only direct TextView children of the field's rootView are centred; text
                        // views nested deeper keep their gravity.
                        val grandChildCount = childView.rootView.childCount
                        (0 until grandChildCount).forEach { grandChildIndex ->
                            val grandChild = childView.rootView.getChildAt(grandChildIndex)
                            if (grandChild is TextView) {
                                grandChild.gravity = Gravity.CENTER_HORIZONTAL
                            }
                        }
                    }
                }
                // Returning true lets the pending draw go ahead.
                return true
            }
        })
    }
}
