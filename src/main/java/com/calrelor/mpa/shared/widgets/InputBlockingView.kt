package com.calrelor.mpa.shared.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * An overlay that swallows every touch while input is blocked (for example while a request is
 * loading) and is gone otherwise.
 */
class InputBlockingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var isBlocking: Boolean = false
        private set

    init {
        visibility = GONE
    }

    fun block() {
        isBlocking = true
        visibility = VISIBLE
    }

    fun unblock() {
        isBlocking = false
        visibility = GONE
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = isBlocking

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean = isBlocking
}
