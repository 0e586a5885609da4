/*
 * A FrameLayout button that inflates a main label, an optional secondary label behind a divider
 * and a progress spinner, then fills them from styled attributes. The loading, primaryText and
 * secondaryText setters post their work to the view's queue, so getters can report the old state
 * until that work runs. Loading and secondaryText decide the visibility of the divider and
 * secondary label together with shouldShowDividerActual, and each checks the others' current
 * state. textColor applies at once to both labels and the spinner.
 */
package com.calrelor.mpa.shared.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrelor.rewards.R

@SuppressLint("ResourceType")
class PrimaryButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.style.primaryButton
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Only the loading and secondaryText setters read this, so changing it alone leaves visibility
     * as it is until one of them runs again. It starts true, but becomes false when attributes are
     * given without pb_support_divider.
     */
    var shouldShowDividerActual = true
    var loading: Boolean
        get() = loadingView.visibility == View.VISIBLE
        set(value) {
            this.post {
                if (value) {
                    this.loadingView.visibility = View.VISIBLE
                    this.secondaryTextView.visibility = View.GONE
                    this.primaryDivider.visibility = View.GONE
                } else {
                    this.loadingView.visibility = View.GONE
                    // With divider support on and empty secondary text, no branch matches, so the
                    // divider and secondary label keep their current visibility.
                    when {
                        !this.shouldShowDividerActual -> {
                            this.primaryDivider.visibility = View.GONE
                            this.secondaryTextView.visibility = View.GONE
                        }
                        !secondaryText.isNullOrEmpty() -> {
                            this.primaryDivider.visibility = View.VISIBLE
                            this.secondaryTextView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

    private lateinit var loadingView: View
    private lateinit var primaryDivider: View
    private lateinit var secondaryTextView: TextView
    private lateinit var mainTextView: TextView

    var primaryText: String?
        get() = mainTextView.text.toString()
        set(value) {
            this.post {
                this.mainTextView.text = value
            }
        }

    var secondaryText: String?
        get() = this.secondaryTextView.text.toString()
        set(value) {
            this.post {
                // Non-empty text shows the divider and label only when divider support is on and
                // not loading, judged when the posted block runs; otherwise their visibility is
                // left unchanged.
                if (value.isNullOrEmpty()) {
                    this.primaryDivider.visibility = View.GONE
                    this.secondaryTextView.visibility = View.GONE
                } else if (this.shouldShowDividerActual && !loading) {
                    this.primaryDivider.visibility = View.VISIBLE
                    this.secondaryTextView.visibility = View.VISIBLE
                }
                this.secondaryTextView.text = value
            }
        }

    var textColor: Int
        get() = mainTextView.currentTextColor
        set(value) {
            // This setter is not posted, so during init it takes effect before the posted text
            // updates.
            mainTextView.setTextColor(value)
            secondaryTextView.setTextColor(value)
            (loadingView as ProgressBar).indeterminateDrawable.setColorFilter(value, PorterDuff.Mode.SRC_IN)

        }

    init {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Depth-first walk that clears every descendant's background, so only this container's own
     * background is drawn.
     */
    private fun clearBackgrounds(view: ViewGroup) {
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            if (child is ViewGroup) {
                clearBackgrounds(child)
            }
            child.background = null
        }

    }

    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(ContextThemeWrapper(context, defStyleAttr), R.layout.layout_primary_button, this)

        // A background already set from the style or attributes passed to the FrameLayout
        // constructor wins; this drawable is only a fallback.
        if (background == null) {
            background = ContextCompat.getDrawable(context, R.drawable.primarybutton)
        }
        clearBackgrounds(this)

        setMinimumHeight(resources.getDimensionPixelSize(R.dimen.primary_button_min_height))
        mainTextView = findViewById<TextView>(R.id.mainText)!!
        secondaryTextView = findViewById<TextView>(R.id.secondaryText)!!
        primaryDivider = findViewById<View>(R.id.divider)!!
        // The loading view is cast to ProgressBar here and in textColor, so the layout's loading
        // view must be one.
        loadingView = findViewById<View>(R.id.loading)!!
        (loadingView as ProgressBar)
                .indeterminateDrawable
                .setColorFilter(
                        ContextCompat.getColor(context, R.color.white),
                        PorterDuff.Mode.SRC_IN
                )

        // Without attributes, as when built from code, divider support stays true, the texts stay
        // as inflated and the spinner stays white.
        attrs?.let {
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.PrimaryButton, defStyleAttr, 0)

            try {
                styledAttributes.getDrawable(R.styleable.PrimaryButton_pb_background)?.let { background = it }
                shouldShowDividerActual = styledAttributes.getBoolean(R.styleable.PrimaryButton_pb_support_divider, false)
                primaryText = styledAttributes.getString(R.styleable.PrimaryButton_pb_primaryText_str) ?: ""
                secondaryText = styledAttributes.getString(R.styleable.PrimaryButton_pb_secondaryText_str) ?: ""
                // Defaults to the inflated label color; the setter also tints the spinner with it,
                // replacing the white filter set above.
                textColor = styledAttributes.getColor(R.styleable.PrimaryButton_pb_textColor, mainTextView.currentTextColor)
            } finally {
                styledAttributes.recycle()
            }
        }
        try {
            // Converts 2dp to pixels for the display density, e.g. 4 px at density 2.
            elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, resources.displayMetrics)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Float margins are truncated, so 7.9 becomes 7; nothing happens unless the current layout
     * params are margin params.
     */
    fun setMargins2(left: Float, top: Float, right: Float, bottom: Float) {
        val layoutParams = layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.setMargins(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
            requestLayout()
        }
    }
}
