/*
 * A home-screen message card. Assigning widget fills the title, optional body, optional action
 * button and close button from a HomeMessageWidget, folds the card and slides it down; assigning
 * null slides it up. A click on the arrow's parent toggles expansion, and a swipe down or up on
 * the content sets it, showing or hiding the body and buttons while rotating the arrow. Expansion
 * changes are posted, so the stored flag only updates when the queued block runs.
 */
package com.calrelor.mpa.shared.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import animation.SwipeTouchListener
import app.ext.inflate
import app.ext.slideDownFromTop
import app.ext.slideOutUp
import app.ext.throttleClicks
import com.jakewharton.rxbinding2.view.clicks
import com.calrelor.mpa.data.models.HomeMessageWidget
import com.calrelor.rewards.R

/**
 * View representing home screen messages.
 */
class WidgetMessagingView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private lateinit var title: TextView

    private lateinit var body: TextView

    private lateinit var buttonContainer: View

    internal lateinit var ctaButton: Button
    internal lateinit var closeButton: Button

    private lateinit var expansionArrow: ImageView

    /**
     * The field is written inside the posted block, so a toggle made before that block runs reads
     * the old value. The arrow turns between 45 and 225 degrees, half a turn, over 500 ms.
     */
    private var expanded = false
        set(value) {
            this.post {
                field = value
                if (field) {
                    body.visibility = View.VISIBLE
                    buttonContainer.visibility = View.VISIBLE
                    expansionArrow.animate().rotation(225F).setDuration(500L).start()
                } else {
                    body.visibility = View.GONE
                    buttonContainer.visibility = View.GONE
                    expansionArrow.animate().rotation(45F).setDuration(500L).start()
                }
            }
        }

    var widget: HomeMessageWidget? = null

        set(widget) {
            field = widget
            widget?.let {
                title.text = it.title
                // This visibility is overridden when the posted expanded = false below runs, so
                // the body stays hidden until the card is expanded.
                if (it.body != null) {
                    body.text = it.body
                    body.visibility = View.VISIBLE
                } else {
                    body.text = ""
                    body.visibility = View.GONE
                }
                if (it.buttonTitle != null) {
                    ctaButton.text = it.buttonTitle
                    ctaButton.visibility = View.VISIBLE
                } else {
                    ctaButton.visibility = View.GONE
                }
                // dismissable is nullable, and null counts as not dismissable.
                if (it.dismissable == true) {
                    closeButton.visibility = View.VISIBLE
                } else {
                    closeButton.visibility = View.GONE
                }
                expanded = false
                // The slide-down runs on every non-null assignment, even when the card is already
                // showing, because the setter compares nothing with earlier state.
                isCollapsed = false
            } ?: run { isCollapsed = true }
        }

    init {
        initViews(context)
    }

    private var isCollapsed = true
        set(collapse) {
            if (collapse) {
                if (visibility != View.GONE) {
                    slideOutUp()
                }
            } else {
                slideDownFromTop()
            }
        }

    fun setOnCollapseListener(listener: OnCollapseListener?) {
        if (null == listener) {
        }
    }

    fun initViews(context: Context) {
        // This goes through the setter before the layout is inflated, so the slide-out path runs
        // unless the view is already GONE.
        isCollapsed = true
        val inflated = inflate(R.layout.include_messaging_view, true)
        title = inflated.findViewById<TextView>(R.id.widgetHeader)!!
        body = inflated.findViewById<TextView>(R.id.widgetBodyExpanded)!!
        buttonContainer = inflated.findViewById<View>(R.id.buttonContainer)!!
        ctaButton = buttonContainer.findViewById<Button>(R.id.action)!!
        closeButton = buttonContainer.findViewById<Button>(R.id.dismiss)!!
        expansionArrow = inflated.findViewById<ImageView>(R.id.arrow)!!
        expansionArrow.setImageResource(R.drawable.message_arrow_up)
        // The arrow starts at 45 degrees, the same angle the folded state animates back to.
        expansionArrow.rotation = 45f

        (expansionArrow.parent as View).clicks()
                .throttleClicks()
                .subscribe { expanded = !expanded }

        inflated.setOnTouchListener(ExpansionGestureListener(context, this))
    }

    /**
     * Swipes set the state rather than toggle it, so repeating a swipe in the same direction
     * changes nothing visible.
     */
    internal class ExpansionGestureListener(context: Context, private val view: WidgetMessagingView) : SwipeTouchListener(context) {
        override fun onSwipeUp() {
            view.expanded = false
        }

        override fun onSwipeDown() {
            view.expanded = true
        }
    }

    interface OnCollapseListener
}
