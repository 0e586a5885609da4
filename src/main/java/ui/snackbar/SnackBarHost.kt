/*
 * Shows a SnackBarView by sliding it down from above inside an ancestor container of the given
 * view and then fading in its contents, and reverses that on dismissal. The container is found
 * once at construction, and the dismiss listener set in init runs dismiss() and then onDismiss.
 * isDismissing blocks repeat dismissals until show's posted block resets it. The status bar takes
 * the bar's color while it is shown and is restored from the activity or fragment afterwards.
 */
package ui.snackbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat.getColor
import com.calrelor.mpa.flow.root.TabbedNavigationActivity
import com.calrelor.mpa.flow.root.profiler.ProfilerActivity
import com.calrelor.mpa.shared.BaseSmartFragment
import com.calrelor.mpa.shared.SingleFragmentActivity
import app.logging.Logger2

class SnackBarHost(parent: View,
                   val snackBarView: SnackBarView, onDismiss: (() -> Unit)? =null) {

    /**
     * Locates the parent view to add the SnackBarViews to on show()
     */
    companion object ParentFinder {
        /**
         * Walks up from parent and stops at the first CoordinatorLayout or at the FrameLayout with
         * id android.R.id.content, returning that view. If neither is found, the walk ends where a
         * parent is no longer a View, and the outermost other FrameLayout seen is returned, or
         * null if there was none.
         */
        private fun findParentGroup(parent: View?): ViewGroup? {
            var fallback: FrameLayout? = null
            var result = parent
            while (result != null && result !is CoordinatorLayout) {
                if (result is FrameLayout) {
                    if (result.id == android.R.id.content) {
                        break
                    } else {
                        fallback = result
                    }
                }
                result = if (result.parent is View) result.parent as View else null
            }

            return result as? ViewGroup ?: fallback
        }
    }

    /**
     * Unwraps ContextWrapper layers through baseContext until an Activity appears, and returns
     * null if the chain ends without one.
     */
    private fun findActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    private val parentView : ViewGroup? = findParentGroup(parent)
    private var isDismissing = false

    init {
        snackBarView.setDismissListener { view ->
            dismiss()
            onDismiss?.invoke()
        }
    }

    private class ShowListener(private val host: SnackBarHost) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animation.removeAllListeners()
            host.snackBarView.fadeIn(200)
        }
    }

    /**
     * Picks where the restored color comes from: a SingleFragmentActivity supplies it directly,
     * and a TabbedNavigationActivity supplies it through its current fragment if that is a
     * BaseSmartFragment. A ProfilerActivity is left as is, and any other activity is only logged.
     */
    private fun updateStatusBarColor(view: View) {
        // Need to reset status bar color
        val activity = findActivity(view)
        if (activity is SingleFragmentActivity) {
            activity.window?.statusBarColor = getColor(snackBarView.context,activity.getStatusBarColor())
        } else if (activity is TabbedNavigationActivity) {
            (activity.currentFragment as? BaseSmartFragment<*, *>)?.let {
                activity.window?.statusBarColor = getColor(view.context, it.getStatusBarColor())
            }
        } else if (activity !is ProfilerActivity) {
            Logger2.log("Current fragment is not a BaseViewModelFragment. Cannot reset status bar color")
        }
    }

    /**
     * Fades the contents out over 100 ms while sliding the bar up by its own height over 250 ms,
     * for example to translationY -120 for a 120 px bar. Calls made before the next show return at
     * once.
     */
    fun dismiss() {
        // Don't try to dismiss if already removed
        if (isDismissing) {
            return
        }
        // Set dismissing so only one dismissal can happen at a time
        isDismissing = true
        // Hide the inner views
        snackBarView.fadeOut(100)

        // Animate the SnackBarView outside of view
        snackBarView.animate().translationY(-snackBarView.height.toFloat()).setDuration(250).setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Removal and the color restore wait for the slide to end, so the bar
                        // stays visible while it leaves; a null parentView skips removal, but the
                        // color is still restored.
                        parentView?.removeView(snackBarView)
                        updateStatusBarColor(snackBarView)
                        animation.removeAllListeners()
                    }
                }).start()
    }

    fun show(): SnackBarHost {
        // Keep a reference to the current activity
        var activity: Activity? = null
        parentView?.run {
            // Cleanup views that are queued but not displayed
            activity = findActivity(this)
            // Iterates backwards so that removing a child does not shift the indexes still to
            // visit; only ErrorSnackBar children are removed.
            for(index in childCount - 1 downTo 0) {
                val child = getChildAt(index)
                (child as? ErrorSnackBar)?.let {
                    it.removeCallbacks(null)
                    removeView(it)
                }
            }
        }
        // With an autoDismissTime the dismiss button is hidden, and dismiss runs after that many
        // milliseconds (3000 gives 3 s) unless the view has been detached by then.
        snackBarView.autoDismissTime?.let {
            snackBarView.setDismissButtonVisibility(View.GONE)
            snackBarView.postDelayed(
                    { if (snackBarView.isAttachedToWindow) dismiss() },
                    it
            )
        }
        // Invisible while we offset
        snackBarView.hideViews()
        parentView?.addView(snackBarView)
        // Prepare for show
        snackBarView.visibility = View.INVISIBLE
        // Posted so it runs after layout, when height is known; the bar starts one height above
        // its final place, and isDismissing is cleared for this showing.
        snackBarView.post {
            // Animate the SnackBarView into view
            snackBarView.translationY = -snackBarView.height.toFloat()
            snackBarView.visibility = View.VISIBLE
            isDismissing = false
            activity?.window?.statusBarColor = getColor(snackBarView.context, snackBarView.getStatusBarColor())
            val animator = snackBarView.animate().translationY(0f).setDuration(250)
            animator.setListener(ShowListener(this))
            animator.start()
        }
        return this
    }
}
