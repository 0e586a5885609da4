/*
 * Shows a tooltip over a dimmed backdrop just above an anchor view and passes its taps to two
 * callbacks. Construction inflates the layout, fills in the text and configures the PopupWindow.
 * show() then adds a full-screen overlay to the activity's content frame, measures the content and
 * places the window. The dismiss listener set during setup removes the overlay on every close.
 * onClick never dismisses the window itself but hands it to the listeners.
 */
package app.ui.tooltip

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.binding.TooltipBinding
import com.calrelor.mpa.data.models.TooltipData
import com.calrelor.rewards.R

class TooltipPopup(
    private val activity: Activity,
    private val tooltipData: TooltipData,
    private val anchor: View,
    private val dismissListener: TooltipDismissListener,
    private val tooltipClickListener: TooltipClickListener
) : View.OnClickListener {
    /**
     * Shared by every method; its content view is set in setupPopup.
     */
    private val popupWindow = PopupWindow(activity)
    private lateinit var mBinding: TooltipBinding
    /**
     * Assigned only in addOverlay, which show calls before the window opens, so removeOverlay on
     * dismiss finds it set.
     */
    private lateinit var overlay: View

    init {
        setupPopup()
        applyAnimationStyle()
    }

    private fun applyAnimationStyle() {
        popupWindow.animationStyle = R.style.Animation_AppCompat_DropDownUp
    }

    /**
     * The overlay goes into the activity's own view tree, while the popup has a separate window
     * drawn above it.
     */
    private fun addOverlay() {
        overlay = View(activity)
        overlay.setBackgroundColor(Color.parseColor("#66000000"))
        overlay.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        (activity.findViewById<View>(android.R.id.content) as FrameLayout).addView(overlay)
    }

    private fun setupPopup() {
        // Inflated with no parent and not attached, since the PopupWindow becomes the owner of the
        // root.
        mBinding = TooltipBinding.inflate(
            LayoutInflater.from(activity), null, false
        )
        mBinding.titleText.text = tooltipData.text
        mBinding.imageClose.setOnClickListener(this)
        mBinding.rootLayout.setOnClickListener(this)
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = mBinding.root
        popupWindow.isOutsideTouchable = false
        popupWindow.isTouchable = true
        // A focusable window receives key events such as back, which dismisses it and, through the
        // listener below, removes the overlay.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(null)
        popupWindow.setOnDismissListener { removeOverlay() }
    }

    private fun removeOverlay() {
        (activity.findViewById<View>(android.R.id.content) as FrameLayout).removeView(overlay)
    }

    /**
     * Horizontal example: screen 1080 px, content 400 px wide, anchor left at 800 gives 1200 >
     * 1010, so x = 1080 − 400 − 70 = 610. An anchor left of 30 gives x = 70.
     */
    fun show() {
        addOverlay()
        val screen = IntArray(2)
        anchor.getLocationOnScreen(screen)

        val rect = Rect(
            screen[0],
            screen[1],
            screen[0] + anchor.width,
            screen[1] + anchor.height
        )

        popupWindow.contentView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        var x = rect.left
        val y = rect.top

        // This is the full display width in pixels, not the activity window's width.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        val paddingFromEdges = 70

        if (x < paddingFromEdges) {
            x = paddingFromEdges
        } else if (x + popupWindow.contentView.measuredWidth > screenWidth - paddingFromEdges) {
            x = screenWidth - popupWindow.contentView.measuredWidth - paddingFromEdges // Adjust to fit screen width with padding
        }

        popupWindow.contentView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val popupHeight = popupWindow.contentView.measuredHeight
        // The popup's bottom meets the anchor's top: an anchor top of 300 and height 120 give yPos
        // 180. A height of 400 clamps yPos to 0, so the popup then covers part of the anchor.
        val yPos = if (y - popupHeight < 0) {
            0 // Clamp to the top of the screen
        } else {
            y - popupHeight
        }

        // Show the popup at calculated coordinates
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, yPos)
    }

    /**
     * Ids other than these two cases do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.imageview_close -> {
                dismissListener.onClose(popupWindow)
            }
            R.id.mainLayout -> {
                tooltipClickListener.onActionClick(popupWindow)
            }
        }
    }

    /**
     * The parameter is nullable, but this class always passes its own window.
     */
    interface TooltipDismissListener {
        fun onClose(popupWindow: PopupWindow?)
    }

    interface TooltipClickListener {
        fun onActionClick(popupWindow: PopupWindow?)
    }
}
