/*
 * Counts quick consecutive taps anywhere over its children and reports the running count to one
 * listener. onInterceptTouchEvent feeds every event to onTouchEvent without claiming it, so
 * children still get their touches. Timing thresholds live in the companion object and are shared
 * by all instances.
 */
package touch

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.MotionEvent
import android.widget.FrameLayout

class TapDetectorView : FrameLayout {
    private var lastTouchTime: Long = 0
    private var tapCount = 0
    private var hitArea: Rect? = null

    private var tapListener: TapListener? = null

    constructor(context: Context) : super(context) {
        adjustTimingsForTesting()
    }

    /**
     * Widens both windows when the io.appium.settings package is installed; since they are
     * companion fields, this changes them for every instance.
     */
    private fun adjustTimingsForTesting() {
        if (isAppiumInstalled()) {
            doubleTapWindow = 500
            tapMaxDuration = 250
        }
    }

    private fun isAppiumInstalled(): Boolean {
        var found = false
        try {
            context.packageManager.getPackageInfo("io.appium.settings", 0)
            found = true
        } catch (x: PackageManager.NameNotFoundException) {
        }
        return found
    }

    interface TapListener {
        fun onTapCount(view: TapDetectorView, count: Int)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        onTouchEvent(ev)
        return false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        hitArea = Rect(0, 0, w, (height / 0.25f).toInt())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (tapListener != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val eventTime = System.currentTimeMillis()
                    // A down more than doubleTapWindow after the previous down starts a new
                    // sequence: with 350 ms, downs 200 ms apart count 1, 2, 3.
                    if (eventTime - lastTouchTime > doubleTapWindow) {
                        tapCount = 0
                    }
                    lastTouchTime = eventTime
                }

                MotionEvent.ACTION_UP -> {
                    val eventTime = System.currentTimeMillis()
                    // A press held longer than tapMaxDuration resets the count and is not a tap
                    if (eventTime - lastTouchTime > tapMaxDuration) {
                        lastTouchTime = 0
                        tapCount = 0
                    }
                    // After a reset lastTouchTime is 0, so this fails and the long press is not
                    // counted; a press within tapMaxDuration always passes.
                    if (eventTime - lastTouchTime < 1000) {
                        tapCount++
                        tapListener?.onTapCount(this, tapCount)
                    }
                }
            }
        }
        super.onTouchEvent(event)
        // Returning true keeps delivering the rest of the gesture here when no child consumed the
        // down.
        return true
    }

    fun setTapListener(tapListener: TapListener) {
        this.tapListener = tapListener
    }

    companion object {
        private var doubleTapWindow = 350
        private var tapMaxDuration = 175
    }
}
