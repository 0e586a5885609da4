/*
 * Turns raw touches on a view into swipe callbacks and clicks. onTouch passes each event to a
 * GestureDetector whose inner listener records whether the finger scrolled and classifies flings
 * by their dominant axis. A touch that ends without scrolling is passed on as performClick.
 */
package animation

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.logging.Logger2

abstract class SwipeTouchListener(context: Context) : View.OnTouchListener, AnimationCallbacks {

    private val gestureDetector: GestureDetector = GestureDetector(context, SwipeGestureListener())

    /**
     * This flag is reset on every down event and set by onScroll; onTouch reads it to tell a tap
     * from a drag.
     */
    private var moved = false

    abstract override fun onSwipeDown()

    override fun onSwipeLeft() {
        super.onSwipeLeft()
    }

    override fun onSwipeRight() {
        super.onSwipeRight()
    }

    abstract override fun onSwipeUp()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP && !moved) {
            v.performClick()
        }
        return handled
    }

    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // Returning true makes the detector report the down event as handled, so the view
            // keeps receiving the rest of the gesture.
            moved = false
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            moved = true
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                if (e1 != null) {
                    val diffY = e2.y - e1.y
                    val diffX = e2.x - e1.x
                    // For example, diffX 150, diffY 40 and velocityX 300 give onSwipeRight, while
                    // diffX -80 is under the threshold and fires nothing.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0) onSwipeRight() else onSwipeLeft()
                        }
                    } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) onSwipeDown() else onSwipeUp()
                    }
                }

            } catch (exception: Exception) {
                Logger2.error(exception.localizedMessage)
            }

            // Returning false means the fling is not reported to onTouch as handled.
            return false
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
