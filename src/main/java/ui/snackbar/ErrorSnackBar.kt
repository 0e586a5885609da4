/*
 * Error-styled snack bar that inflates its own layout, shows the given message and implements the
 * SnackBarView hooks that SnackBarHost calls to hide, fade and dismiss its contents. Only the
 * message and dismiss button are faded, and the status bar color comes from a color resource.
 */
package ui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.calrelor.rewards.R

/**
 * An error style snack bar view
 */
class ErrorSnackBar(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        message: String,
        autoDismissTime: Long? = null) : SnackBarView(context, attrs, defStyleAttr, autoDismissTime) {

    private val messageView: TextView
    private val dismissButton: Button
    /**
     * Returns a color resource id, not a resolved color; SnackBarHost resolves it with
     * ContextCompat.getColor.
     */
    override fun getStatusBarColor(): Int {
        return R.color.status_bar_error_toast
    }

    init {
        // With attachToRoot true the layout's children are added to this FrameLayout and inflate
        // returns this view, so the lookups below search it; the !! calls throw if the layout
        // lacks either id.
        val view = LayoutInflater.from(context).inflate(R.layout.error_view, this, true)
        messageView = view.findViewById<TextView>(R.id.message)!!
        dismissButton = view.findViewById<Button>(R.id.dismiss)!!
        messageView.text = message
    }

    override fun setDismissListener(listener: (View) -> Unit) {
        dismissButton.setOnClickListener { view -> listener.invoke(view) }
    }

    override fun hideViews() {
        messageView.alpha = 0.0f
        dismissButton.alpha = 0.0f
    }

    override fun fadeOut(duration: Long) {
        messageView.animate().alpha(0.0f).setDuration(duration).start()
        dismissButton.animate().alpha(0.0f).setDuration(duration).start()
    }

    override fun fadeIn(duration: Long) {
        messageView.animate().alpha(1.0f).setDuration(duration).start()
        dismissButton.animate().alpha(1.0f).setDuration(duration).start()
    }

    override fun setDismissButtonVisibility(visibility: Int) {
        dismissButton.visibility = visibility
    }
}
