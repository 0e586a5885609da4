/*
 * Abstract FrameLayout that SnackBarHost drives: subclasses supply content hiding, fades, dismiss
 * wiring, a status bar color resource and dismiss button visibility. A non-null autoDismissTime
 * makes the host dismiss the bar after that many milliseconds.
 */
package ui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.view.View

/**
 * Base class interface for SnackBarHost to call operations
 */
abstract class SnackBarView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        var autoDismissTime: Long?) : FrameLayout(context, attrs, defStyleAttr) {
    abstract fun setDismissListener(listener: (View) -> Unit)
    abstract fun hideViews()
    abstract fun fadeOut(duration: Long)
    abstract fun fadeIn(duration: Long)
    abstract fun getStatusBarColor() : Int
    abstract fun setDismissButtonVisibility(visibility : Int)
}
